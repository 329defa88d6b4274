/*
 * Holds one indexed pod segment with its start and end times, points, length, image bytes,
 * checksum, and received and uploaded times.
 */
package app.caltetor.whrf.db

data class Pod_segments (
    val pod_id: String,
    val segment_index: Long,
    val trip_id: String?,
    val entry_id: String?,
    val mode: Long,
    val start_unix: Long,
    val end_unix: Long,
    val end_reason: Long,
    val points: Long,
    val length_m: Double,
    val image: ByteArray,
    val crc: Long,
    val received_at: String,
    val uploaded_at: String?,
)
