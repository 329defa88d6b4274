package app.caltetor.whrf.sync

import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.net.TrackUpload
import app.caltetor.whrf.net.TrackUploadApi
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Pushes each pending POD segment's raw image to the server, resuming a
 * dropped upload from the byte offset the server reports.
 */
class TrackUploader(
    private val db: WhrfDatabase,
    private val api: TrackUploadApi,
    private val now: () -> Instant = { Clock.System.now() },
    private val partBytes: Int = PART_BYTES,
) {
    private enum class Outcome { STORED, OFFLINE, REFUSED }

    /** One pass over the whole backlog; returns the number of segments stored. */
    suspend fun uploadPending(): Int {
        var stored = 0
        for (row in db.podsQueries.selectPodSegmentsToUpload().executeAsList()) {
            val entryId = row.entry_id ?: continue
            when (upload(entryId, row.pod_id, row.segment_index, row.image, row.crc)) {
                Outcome.STORED -> {
                    db.podsQueries.markPodSegmentUploadedNow(
                        now().toString(), row.pod_id, row.segment_index,
                    )
                    stored++
                }
                // Once the network is down, later rows would fail too, so the pass ends and
                // reports what was already stored.
                Outcome.OFFLINE -> return stored // stop the burst
                Outcome.REFUSED -> {}            // server refused; skip
            }
        }
        return stored
    }

    private suspend fun upload(
        entryId: String, podId: String, segmentIndex: Long, image: ByteArray, crc: Long,
    ): Outcome {
        val size = image.size.toLong()
        // Asking the server first lets a dropped upload resume from its reported offset.
        var resume = api.trackOffset(entryId, podId, segmentIndex)
        // Bound the number of part rounds so a server that never advances
        // the offset can't keep this looping.
        var guard = 0
        while (true) {
            when (val next = resume) {
                TrackUpload.Stored -> return Outcome.STORED
                TrackUpload.Network -> return Outcome.OFFLINE
                is TrackUpload.Refused -> return Outcome.REFUSED
                is TrackUpload.Partial -> {
                    // Each round sends at most one part, so this allows the part count plus
                    // MAX_EXTRA_ROUNDS. For example, a 1 MiB image with 256 KiB parts gets 4 + 8 =
                    // 12 rounds before the segment is treated as refused.
                    if (++guard > image.size / partBytes + MAX_EXTRA_ROUNDS) return Outcome.REFUSED
                    // The offset is clamped to 0..size so copyOfRange stays in bounds. An offset
                    // equal to size sends an empty part.
                    val offset = next.offset.coerceIn(0L, size).toInt()
                    val end = minOf(offset + partBytes, image.size)
                    resume = api.trackPart(
                        entryId, podId, segmentIndex, offset.toLong(), size, crc,
                        image.copyOfRange(offset, end),
                    )
                }
            }
        }
    }

    /** Uploads the backlog every [INTERVAL_MS] while the coroutine is active. */
    suspend fun run() {
        while (currentCoroutineContext().isActive) {
            try {
                uploadPending()
            } catch (e: Throwable) {
                // Swallow and retry next interval.
            }
            // The delay sits outside the try, so a failed pass still waits a full interval.
            delay(INTERVAL_MS)
        }
    }

    companion object {
        const val PART_BYTES = 256 * 1024
        const val INTERVAL_MS = 60_000L
        private const val MAX_EXTRA_ROUNDS = 8
    }
}
