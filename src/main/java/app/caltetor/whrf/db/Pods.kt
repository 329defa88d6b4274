/*
 * An immutable row for one bonded pod; firmware, hardware, battery, last_seen_at and retired_at
 * may be null.
 */
package app.caltetor.whrf.db

data class Pods(
  val pod_id: String,
  val label: String,
  val slot: String?,
  val firmware: String?,
  val hardware: Long?,
  val bonded_at: String,
  val last_seen_at: String?,
  val battery: Long?,
  val pending: Long,
  val retired_at: String?,
)
