/*
 * One simulated track pod of the pod stand-in (SimPodLink); neither a radio nor a pod exists here.
 * It keeps what a pod keeps (clock, trip binding, recorded segments, a transfer under way) and
 * answers the pod protocol in the bytes PodProtocol decodes. A pod bound to a trip records from
 * undock to dock a made-up path of six points on a lake, encoded as one TrackCodec segment.
 */
package app.caltetor.whrf.stubs.pod

import app.caltetor.whrf.pod.PodAdvert
import app.caltetor.whrf.pod.PodProtocol
import app.caltetor.whrf.pod.PodProtocol.le32
import app.caltetor.whrf.pod.TrackCodec
import java.io.ByteArrayOutputStream

class SimPod internal constructor(
    private val id: Long,
    private val battery: Int,
    private var docked: Boolean,
    private var pairing: Boolean,
    private val nowMillis: () -> Long,
    private val chunkSize: Int,
) {
    val podId: String = PodProtocol.podIdHex(id)

    /** What the pod holds, for tests and the host. */
    data class State(
        val docked: Boolean,
        val pairing: Boolean,
        val tripId: String?,
        val mode: Int,
        val blink: Int,
        val recording: Boolean,
        val segments: List<Long>,
    )

    private class Segment(val index: Long, val start: Long, val points: Int, val image: ByteArray)

    private class Transfer(val image: ByteArray, val crc: Long, var stallAfter: Int?)

    /** A track being recorded: since when, and for which trip and mode. */
    private class Recording(val since: Long, val trip: ByteArray, val mode: Int)

    private var clockOffset = 0L
    private var trip = ByteArray(16)
    private var mode = PodProtocol.MODE_NONE
    private var blink = 0
    private var recording: Recording? = null
    private var nextIndex = 1L
    private val segments = ArrayList<Segment>()
    private var transfer: Transfer? = null
    private val queue = ArrayDeque<ByteArray>()

    // Faults for the next transfer (stall, badImage) or the next chunk (badChunk).
    internal var stallAfter: Int? = null
    internal var badChunk = false
    internal var badImage = false

    private val bound get() = trip.any { it != 0.toByte() }

    private fun clock(): Long = nowMillis() / 1000 + clockOffset

    @Synchronized internal fun fault(set: SimPod.() -> Unit) = set()

    @Synchronized internal fun paired() { pairing = false }

    @Synchronized internal fun state() = State(
        docked, pairing, if (bound) TrackCodec.uuidText(trip) else null, mode, blink,
        recording != null, segments.map { it.index },
    )

    /** The 12-byte service data of the advert, read the way AndroidPodLink reads it. */
    @Synchronized internal fun advert(heardAt: Long): PodAdvert? {
        val flags = (if (docked) 0x01 else 0) or (if (segments.isNotEmpty()) 0x02 else 0) or
            (if (battery < 20) 0x04 else 0) or (if (pairing) 0x08 else 0)
        val payload = byteArrayOf(PodProtocol.VERSION.toByte()) + le32(id) + le32(id ushr 32) +
            byteArrayOf(flags.toByte(), battery.toByte(), segments.size.coerceAtMost(255).toByte())
        return PodProtocol.advert(payload, heardAt)
    }

    @Synchronized internal fun dock(inDock: Boolean) {
        if (docked == inDock) return
        docked = inDock
        // Blinking (0xFF: until undocked) stops when the pod is taken.
        if (!inDock) blink = 0
        if (!inDock && bound) recording = Recording(clock(), trip, mode)
        val r = recording
        if (inDock && r != null) {
            recording = null
            val index = nextIndex++
            // The track ends at the dock (never in the future); a short outing's start reaches back.
            val end = clock()
            val since = minOf(r.since, end - MIN_TRACK_S)
            segments += Segment(index, since, PATH.size, track(index, Recording(since, r.trip, r.mode), end))
        }
    }

    @Synchronized internal fun info(): ByteArray {
        val r = ByteArray(42)
        r[0] = PodProtocol.VERSION.toByte()
        (le32(id) + le32(id ushr 32)).copyInto(r, 1)
        r[9] = HARDWARE.toByte()
        FIRMWARE.copyInto(r, 10)
        r[13] = (if (recording != null) 2 else if (bound) 1 else 0).toByte()
        r[15] = battery.toByte()
        le32(segments.size.toLong()).copyOfRange(0, 2).copyInto(r, 18)
        le32(clock()).copyInto(r, 20)
        trip.copyInto(r, 24)
        r[40] = mode.toByte()
        return r
    }

    @Synchronized internal fun segmentList(): ByteArray {
        val list = segments.take(255)
        val out = ByteArrayOutputStream().apply { write(list.size) }
        for (s in list) {
            out.write(le32(s.index) + le32(s.start) + le32(s.points.toLong()) + le32(s.image.size.toLong()))
            out.write(0)
        }
        return out.toByteArray()
    }

    @Synchronized internal fun command(b: ByteArray): ByteArray {
        val op = b[0].toInt() and 0xFF
        fun reply(status: Int) = byteArrayOf(op.toByte(), status.toByte())
        fun u32(o: Int) = (0 until 4).fold(0L) { v, i -> v or ((b[o + i].toLong() and 0xFF) shl (8 * i)) }
        return when (op) {
            PodProtocol.OP_BLINK -> { blink = b[1].toInt() and 0xFF; reply(PodProtocol.ST_OK) }
            PodProtocol.OP_BIND_TRIP -> {
                if (b.size != 18) return reply(PodProtocol.ST_INVALID)
                trip = b.copyOfRange(1, 17)
                mode = if (bound) b[17].toInt() else PodProtocol.MODE_NONE
                reply(PodProtocol.ST_OK)
            }
            PodProtocol.OP_CLEAR ->
                reply(if (segments.removeIf { it.index == u32(1) }) PodProtocol.ST_OK else PodProtocol.ST_NO_SEGMENT)
            PodProtocol.OP_SET_TIME -> { clockOffset = u32(1) - nowMillis() / 1000; reply(PodProtocol.ST_OK) }
            PodProtocol.OP_UNPAIR -> {
                // The pod forgets this kiosk, its binding and its data, and waits to be paired again.
                trip = ByteArray(16); mode = PodProtocol.MODE_NONE; recording = null
                segments.clear(); pairing = true
                reply(PodProtocol.ST_OK)
            }
            PodProtocol.OP_TRANSFER_START -> {
                queue.clear()
                val s = segments.firstOrNull { it.index == u32(1) } ?: return reply(PodProtocol.ST_NO_SEGMENT)
                val image = s.image.copyOf()
                if (badImage) image[image.size / 2] = (image[image.size / 2].toInt() xor 0x40).toByte()
                val t = Transfer(image, TrackCodec.crc32(s.image), stallAfter)
                badImage = false; stallAfter = null
                transfer = t
                val chunks = (image.size + chunkSize - 1L) / chunkSize
                window(u32(5))
                reply(PodProtocol.ST_OK) + byteArrayOf(chunkSize.toByte(), (chunkSize shr 8).toByte()) +
                    le32(chunks) + le32(image.size.toLong()) + le32(t.crc)
            }
            PodProtocol.OP_TRANSFER_ACK -> {
                if (transfer == null) return reply(PodProtocol.ST_STATE)
                queue.clear()
                window(u32(1))
                reply(PodProtocol.ST_OK)
            }
            PodProtocol.OP_TRANSFER_ABORT -> { disconnected(); reply(PodProtocol.ST_OK) }
            else -> reply(PodProtocol.ST_UNKNOWN)
        }
    }

    /** Queues up to 16 chunk frames `[index u32][data][crc32 of index+data]` from chunk [first]. */
    private fun window(first: Long) {
        val t = transfer ?: return
        var i = first
        while (i < first + PodProtocol.WINDOW_CHUNKS && i * chunkSize < t.image.size) {
            val left = t.stallAfter
            if (left != null) { if (left == 0) return; t.stallAfter = left - 1 }
            val from = (i * chunkSize).toInt()
            val body = le32(i) + t.image.copyOfRange(from, minOf(from + chunkSize, t.image.size))
            val crc = TrackCodec.crc32(body) xor (if (badChunk) 1L else 0L)
            badChunk = false
            queue.addLast(body + le32(crc))
            i++
        }
    }

    @Synchronized internal fun nextChunk(): ByteArray? = queue.removeFirstOrNull()

    @Synchronized internal fun disconnected() { transfer = null; queue.clear() }

    /** One closed segment: start record, one point block of [PATH] spread from its start to [end], end record. */
    private fun track(index: Long, r: Recording, end: Long): ByteArray {
        val start = r.since
        val head = byteArrayOf(TrackCodec.FORMAT_VERSION.toByte(), r.mode.toByte(), 0, 0) + le32(index) + le32(start) +
            le32(id) + le32(id ushr 32) + r.trip + FIRMWARE + byteArrayOf(HARDWARE.toByte())
        val step = (end - start) / (PATH.size - 1)
        val block = ByteArrayOutputStream()
        block.write(0); block.write(PATH.size)
        block.write(le32(start) + le32(LAT + PATH[0].first) + le32(LON + PATH[0].second) + byteArrayOf(SPEED.toByte(), 0))
        for (k in 1 until PATH.size) {
            val dt = if (k == PATH.size - 1) end - start - step * (k - 1) else step
            for (v in listOf(dt, zigzag(PATH[k].first - PATH[k - 1].first), zigzag(PATH[k].second - PATH[k - 1].second), SPEED)) {
                varint(block, v)
            }
        }
        val tail = le32(end) + byteArrayOf(END_DOCKED, 0, 0, 0) + le32(PATH.size.toLong())
        return frame(0x01, head) + frame(0x02, block.toByteArray()) + frame(0x03, tail)
    }

    private fun frame(type: Int, body: ByteArray): ByteArray {
        val f = byteArrayOf(type.toByte(), body.size.toByte(), (body.size shr 8).toByte()) + body
        return f + le32(TrackCodec.crc32(f))
    }

    private fun zigzag(n: Long) = (n shl 1) xor (n shr 63)

    private fun varint(out: ByteArrayOutputStream, v: Long) {
        var x = v
        while (x >= 0x80) { out.write(((x and 0x7F) or 0x80).toInt()); x = x ushr 7 }
        out.write(x.toInt())
    }

    private companion object {
        const val HARDWARE = 1
        val FIRMWARE = byteArrayOf(1, 2, 0)
        const val END_DOCKED: Byte = 1
        const val SPEED = 30L // 3.0 m/s
        /** A track spans at least this long, so its hops stay at a rowing pace however soon it docks. */
        const val MIN_TRACK_S = 600L

        // A made-up lake shore, in µdeg from (LAT, LON): six points, about 1.2 km.
        const val LAT = 52_450_000L
        const val LON = 13_560_000L
        val PATH = listOf(0L to 0L, 1_800L to 900L, 3_600L to 2_400L, 5_000L to 4_200L, 6_200L to 6_400L, 7_000L to 8_800L)
    }
}
