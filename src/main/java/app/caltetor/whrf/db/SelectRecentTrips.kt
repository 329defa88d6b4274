/*
 * Trip row carrying the boat name and class; end time, distance, boat fields, conflicts and
 * warnings may be null.
 */
package app.caltetor.whrf.db

data class SelectRecentTrips(
  val id: String,
  val boat_id: String,
  val start_at: String,
  val end_at: String?,
  val distance_km: String?,
  val status: String,
  val boat_name: String?,
  val boat_class: String?,
  val conflicts: String?,
  val acknowledged_warnings: String?,
)
