/*
 * Builds a pod track image byte by byte and checks that TrackCodec.decode recovers the segment
 * header, the delta-coded points and the end record. It also checks that damaged or cut-off frames
 * are reported instead of decoded. Each frame is a type byte, a 2-byte little-endian body length,
 * the body, and a CRC32 computed over all of those.
 */
package app.caltetor.whrf.pod

import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrackCodecTest {
    private val trip = "0f8e2a4c-1b3d-4e5f-8a9b-0c1d2e3f4a5b"

    /**
     * Byte i holds bits 8i to 8i+7 of v, so le(3, 4) gives 03 00 00 00.
     */
    private fun le(v: Long, n: Int) = ByteArray(n) { (v ushr (8 * it)).toByte() }

    /**
     * Emits seven bits per byte, lowest group first, with the high bit set on every byte but the
     * last; 300 becomes AC 02.
     */
    private fun varint(v: Long): ByteArray = ByteArrayOutputStream().apply {
        var x = v
        while (x >= 0x80) { write(((x and 0x7F) or 0x80).toInt()); x = x ushr 7 }
        write(x.toInt())
    }.toByteArray()

    /**
     * ZigZag maps signed values to unsigned ones so small negatives stay short: 120 becomes 240
     * and −80 becomes 159.
     */
    private fun zz(n: Long) = (n shl 1) xor (n shr 63)

    private fun frame(type: Int, body: ByteArray): ByteArray {
        val head = byteArrayOf(type.toByte()) + le(body.size.toLong(), 2) + body
        return head + le(CRC32().apply { update(head) }.value, 4)
    }

    /** One closed segment of three points, as the pod writes it. */
    private fun segmentImage(): List<ByteArray> {
        val start = byteArrayOf(1, 1, 0, 0) + le(3, 4) + le(1_700_000_000, 4) + le(0xAB, 8) +
            TrackCodec.uuidBytes(trip) + byteArrayOf(1, 2, 3, 4)
        // The first point is written in full. Each later point adds a varint time delta and zigzag
        // latitude and longitude deltas, followed by a plain varint for the last field. The second
        // point is therefore 5 s later at +120/−80 with 55, and the third 5 s after that at
        // −30/+200 with 300.
        val block = byteArrayOf(0, 3) + le(1_700_000_000, 4) + le(52_500_000, 4) + le(13_400_000, 4) + le(50, 2) +
            varint(5) + varint(zz(120)) + varint(zz(-80)) + varint(55) +
            varint(5) + varint(zz(-30)) + varint(zz(200)) + varint(300)
        val end = le(1_700_000_012, 4) + byteArrayOf(1, 0, 0, 0) + le(3, 4)
        return listOf(frame(1, start), frame(2, block), frame(3, end))
    }

    @Test
    fun decodesASegmentImage() {
        val log = TrackCodec.decode(segmentImage().reduce(ByteArray::plus))

        val segment = log.segments.single()
        assertEquals(trip, segment.header.tripUuid)
        assertEquals(3L, segment.header.index)
        assertEquals("00000000000000ab", segment.header.podIdHex)
        assertEquals(
            listOf(
                TrackCodec.Point(1_700_000_000, 52_500_000, 13_400_000, 50),
                TrackCodec.Point(1_700_000_005, 52_500_120, 13_399_920, 55),
                TrackCodec.Point(1_700_000_010, 52_500_090, 13_400_120, 300),
            ),
            segment.points,
        )
        assertEquals(3L, segment.end!!.points)
        assertEquals(TrackCodec.StopReason.EOF, log.stop)
    }

    @Test
    fun damagedFramesAreReportedAndSkippedAndATornTailStopsTheWalk() {
        val (start, block, end) = segmentImage()
        // Byte 10 lies inside the block body, so the frame's CRC no longer matches and the block
        // is skipped, leaving the segment with no points. Bad is reported at the block's offset,
        // which equals the size of the start frame. The 10-byte partial start frame at the end
        // stops the walk as TRUNCATED.
        val damaged = block.copyOf().also { it[10] = (it[10] + 1).toByte() }
        val log = TrackCodec.decode(start + damaged + end + start.copyOf(10))

        val segment = log.segments.single()
        assertTrue(segment.points.isEmpty())
        assertEquals(3L, segment.end!!.points)
        assertTrue(TrackCodec.Event.Bad(start.size.toLong()) in log.events)
        assertEquals(TrackCodec.StopReason.TRUNCATED, log.stop)
    }
}
