/*
 * Key-value pair of strings; neither field is nullable.
 */
package app.caltetor.whrf.db

data class Kiosk_prefs(
    val key: String,
    val value_: String,
)
