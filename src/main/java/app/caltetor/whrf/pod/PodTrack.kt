/*
 * Summarises recorded track segments as one track holding the latest end time, the distance over
 * plausible hops and simplified preview lines, plus a kilometre label for display.
 */
package app.caltetor.whrf.pod

import kotlin.math.roundToLong
import kotlin.time.Instant

class PodTrack(
    val end: Instant,
    val distanceM: Double,
    val lines: List<List<TrackCodec.Point>>,
) {
    /** Total distance in km with one decimal, null when too small to show. */
    val distanceKmText: String?
        get() {
            // Rounds to tenths of a kilometre; for example, 1234 m gives 12, shown as "1,2".
            val tenths = (distanceM / 100).roundToLong()
            // Anything under 50 m rounds to zero and gets no label.
            if (tenths <= 0) return null

            return "${tenths / 10},${tenths % 10}"
        }

    companion object {
        fun of(segments: List<TrackCodec.Segment>): PodTrack? {
            // Also null for an empty list, so a track always has at least one fix.
            if (segments.none { it.points.isNotEmpty() }) return null

            val end = segments.maxOf { it.endTime }

            // Lines with fewer than two points after cleaning are dropped.
            return PodTrack(
                end = Instant.fromEpochSeconds(end),
                distanceM = TrackMath.distanceM(segments),
                lines = segments.map { TrackMath.previewLine(it.points) }.filter { it.size >= 2 },
            )
        }
    }
}
