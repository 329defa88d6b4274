/*
 * One user's kilometre total; total_km may be null, so callers must handle a missing sum.
 */
package app.caltetor.whrf.db

data class SelectKmPerUserSince(
  val user_id: String,
  val display_name: String,
  val total_km: Double?,
)
