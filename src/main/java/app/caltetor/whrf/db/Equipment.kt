/*
 * Equipment record with its type, status, open damage count and update time; no field is nullable.
 */
package app.caltetor.whrf.db

data class Equipment(
    val id: String,
    val organization_id: String,
    val name: String,
    val equipment_type: String,
    val status: String,
    val open_damage_count: Long,
    val updated_at: String,
)
