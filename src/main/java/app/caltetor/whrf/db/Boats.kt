/*
 * Holds one boat record as an immutable value whose properties use snake_case names. Weights,
 * engine figures and timestamps are typed as strings, integral values use Long, and optional
 * details are nullable.
 */
package app.caltetor.whrf.db

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, so two
 * instances that differ only in updated_at are not equal.
 */
data class Boats(
    val id: String,
    val organization_id: String,
    val name: String,
    val boat_class: String,
    val is_lightweight: Long,
    val manufacturer: String?,
    val model: String?,
    val year_built: Long?,
    val serial_number: String?,
    val weight_kg: String?,
    val status: String,
    val notes: String?,
    val boat_kind: String?,
    val crew_weight_min_kg: String?,
    val crew_weight_max_kg: String?,
    val open_damage_count: Long,
    val next_reservation_at: String?,
    val updated_at: String,
    val open_damage_max_severity: String?,
    val cox_seats: Long?,
    val equipment_type: String?,
    val tracks_km: Long,
    val engine_time: String?,
    val engine_meter_last_reading: String?,
    val engine_power_kw: String?,
    val inspection_due_from: String?,
    val inspection_enforcement: String?,
    val inspection_name: String?,
    val passenger_capacity: Long?,
    val max_load_kg: String?
)
