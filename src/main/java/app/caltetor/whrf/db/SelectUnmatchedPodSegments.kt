package app.caltetor.whrf.db

/** Row of an unmatched POD segment. */
data class SelectUnmatchedPodSegments(
  val pod_id: String,
  val segment_index: Long,
  val trip_id: String?,
  val mode: Long,
  val start_unix: Long,
  val end_unix: Long,
  val end_reason: Long,
  val points: Long,
  val length_m: Double,
  val received_at: String,
)
