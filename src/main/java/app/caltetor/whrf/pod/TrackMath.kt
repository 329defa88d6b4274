package app.caltetor.whrf.pod

import kotlin.collections.ArrayDeque
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

object TrackMath {
    /**
     * A hop is plausible when neither fix reports a speed above [MAX_SPEED_MPS] and the speed
     * implied by distance over elapsed time stays within it as well.
     */
    fun plausibleHop(a: TrackCodec.Point, b: TrackCodec.Point): Boolean =
        a.speed / 10.0 <= MAX_SPEED_MPS && b.speed / 10.0 <= MAX_SPEED_MPS &&
            haversineM(a, b) / max(b.t - a.t, 1L) <= MAX_SPEED_MPS

    fun haversineM(a: TrackCodec.Point, b: TrackCodec.Point): Double {
        val latA = rad(a.lat)
        val latB = rad(b.lat)
        val dLon = rad(b.lon) - rad(a.lon)

        val h = sin((latB - latA) / 2).square() +
            cos(latA) * cos(latB) * sin(dLon / 2).square()

        return 2.0 * EARTH_RADIUS_M * asin(sqrt(h))
    }

    private fun Double.square(): Double = this * this

    /**
     * For example, 52,500,000 microdegrees is 52.5°, about 0.9163 rad.
     */
    private fun rad(microDeg: Int): Double = microDeg / 1_000_000.0 * PI / 180.0

    /** Drops implausible fixes, then simplifies the line to within `toleranceM` meters. */
    fun previewLine(points: List<TrackCodec.Point>, toleranceM: Double = 5.0): List<TrackCodec.Point> {
        val clean = ArrayList<TrackCodec.Point>(points.size)

        for (point in points) {
            // Speed is in tenths of m/s, so 84 means 8.4 m/s.
            if (point.speed / 10.0 > MAX_SPEED_MPS) continue
            // Each fix is tested against the last kept one, so one outlier does not also drop the
            // fix after it.
            if (clean.isEmpty() || plausibleHop(clean.last(), point)) {
                clean.add(point)
            }
        }

        // With two points or fewer there is nothing to simplify.
        if (clean.size < 3) return clean

        // Ramer–Douglas–Peucker: keep the point farthest from each chord while it lies
        // more than `toleranceM` away, then split the chord there.
        val keep = BooleanArray(clean.size)

        // The endpoints always survive simplification.
        keep[0] = true
        keep[clean.size - 1] = true

        val stack = ArrayDeque<Pair<Int, Int>>().apply { addLast(0 to (clean.size - 1)) }
        // A single reference latitude keeps every chord in the same projection.
        val lat0 = clean[0].lat

        while (stack.isNotEmpty()) {
            val (a, b) = stack.removeLast()
            var peak = -1
            // Starting at the tolerance means only points strictly beyond it become peaks.
            var worst = toleranceM

            for (i in (a + 1) until b) {
                val d = offsetM(clean[i], clean[a], clean[b], lat0) // distance from the anchor chord, meters
                if (d > worst) {
                    worst = d
                    peak = i
                }
            }

            // With no peak, every inner point of this chord is dropped.
            if (peak >= 0) {
                keep[peak] = true

                stack.addLast(a to peak)
                stack.addLast(peak to b)
            }
        }

        return clean.filterIndexed { i, _ -> keep[i] }
    }

    // Equirectangular projection around lat0; coordinates are in microdegrees.
    private fun offsetM(p: TrackCodec.Point, a: TrackCodec.Point, b: TrackCodec.Point, lat0: Int): Double {
        // 1.8E08 is 180° in microdegrees, so this gives meters per microdegree, narrowed by
        // cos(lat).
        val metersPerDegLon = cos(rad(lat0)) * EARTH_RADIUS_M * PI / 1.8E08
        val metersPerDegLat = EARTH_RADIUS_M * PI / 1.8E08

        val ax = a.lon * metersPerDegLon
        val ay = a.lat * metersPerDegLat
        val dx = b.lon * metersPerDegLon - ax
        val dy = b.lat * metersPerDegLat - ay
        val px = p.lon * metersPerDegLon - ax
        val py = p.lat * metersPerDegLat - ay

        val len2 = dx * dx + dy * dy
        // When the chord ends coincide, use the plain distance to that point.
        if (len2 == 0.0) return sqrt(px * px + py * py)

        // Clamping measures to the nearer end when the projection falls outside the chord.
        val u = ((px * dx + py * dy) / len2).coerceIn(0.0, 1.0)
        val ex = px - dx * u
        val ey = py - dy * u

        return sqrt(ex * ex + ey * ey)
    }

    /**
     * Implausible hops add zero, and the gap they span is not bridged.
     */
    fun distanceM(segments: List<TrackCodec.Segment>): Double =
        segments.sumOf { segment -> segment.points.zipWithNext().sumOf { (a, b) -> if (plausibleHop(a, b)) haversineM(a, b) else 0.0 } }

    const val MAX_SPEED_MPS = 8.333333333333334 // 30 km/h

    const val EARTH_RADIUS_M = 6_371_000.0
}
