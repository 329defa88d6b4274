/*
 * Carries client configuration; its only setting is the base URL string.
 */
package app.caltetor.whrf.di

data class WhrfClientConfig(
    val baseUrl: String,
)
