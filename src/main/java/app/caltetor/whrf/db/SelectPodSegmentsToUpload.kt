package app.caltetor.whrf.db

/** A POD segment selected for upload. */
data class SelectPodSegmentsToUpload(
  val pod_id: String,
  val segment_index: Long,
  val entry_id: String,
  val image: ByteArray,
  val crc: Long,
)
