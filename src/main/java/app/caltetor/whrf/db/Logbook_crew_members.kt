/*
 * Crew seat and role on a logbook entry; user_id and guest_name are nullable.
 */
package app.caltetor.whrf.db

data class Logbook_crew_members(
    val id: String,
    val entry_id: String,
    val seat_position: Long,
    val role: String,
    val user_id: String?,
    val guest_name: String?,
)
