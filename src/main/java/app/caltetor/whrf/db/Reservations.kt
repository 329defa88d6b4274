/*
 * Holds one equipment reservation; the start, end and update times are strings, and status is
 * plain text.
 */
package app.caltetor.whrf.db

data class Reservations(
  val id: String,
  val organization_id: String,
  val equipment_id: String,
  val booked_by_user_id: String,
  val start_at: String,
  val end_at: String,
  val status: String,
  val notes: String?,
  val created_via_device_id: String?,
  val updated_at: String,
)
