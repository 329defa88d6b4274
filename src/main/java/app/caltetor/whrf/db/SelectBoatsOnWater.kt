/*
 * One row of boats on the water, pairing an entry with its boat; conflicts and acknowledged
 * warnings are nullable strings.
 */
package app.caltetor.whrf.db

data class SelectBoatsOnWater(
  val id: String,
  val entry_id: String,
  val boat_id: String,
  val name: String,
  val boat_class: String,
  val equipment_type: String?,
  val departed_at: String,
  val captain_name: String?,
  val expected_return_at: String?,
  val conflicts: String?,
  val acknowledged_warnings: String?,
)
