/*
 * Holds one logbook entry as an immutable value; as a data class, it gets equality, hashing and
 * copy over all twenty-three properties.
 */
package app.caltetor.whrf.db

/**
 * Times and distance_km are plain strings, so sorting or arithmetic needs parsing first; only
 * engine_minutes is numeric, and nullable fields may be absent.
 */
data class Logbook_entries (
    val id: String,
    val organization_id: String,
    val boat_id: String,
    val foreign_boat_name: String?,
    val destination_id: String?,
    val waters_id: String?,
    val start_at: String,
    val end_at: String?,
    val distance_km: String?,
    val session_type_id: String?,
    val boat_captain_user_id: String?,
    val status: String,
    val session_group_id: String?,
    val created_via_device_id: String?,
    val comments: String?,
    val client_created_at: String,
    val updated_at: String,
    val boat_class: String?,
    val acknowledged_warnings: String?,
    val expected_return_at: String?,
    val conflicts: String?,
    val engine_minutes: Long?,
    val engine_meter_reading: String?
)
