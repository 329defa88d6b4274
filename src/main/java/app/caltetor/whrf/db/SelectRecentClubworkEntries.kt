/*
 * Immutable row for one clubwork entry; the category and member name may be null, and the data
 * class supplies equality and copy.
 */
package app.caltetor.whrf.db

data class SelectRecentClubworkEntries(
  val id: String,
  val user_id: String,
  val worked_on: String,
  val hours_tenths: Long,
  val category: String?,
  val description: String,
  val booked_by_user_id: String,
  val created_at: String,
  val member_name: String?,
)
