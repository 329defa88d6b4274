/*
 * Device identity record; every field except id is nullable.
 */
package app.caltetor.whrf.db

data class Device_identity(
    val id: Long,
    val device_id: String?,
    val organization_id: String?,
    val device_token: String?,
    val provisioned_at: String?,
)
