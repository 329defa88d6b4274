package app.caltetor.whrf.pod

/**
 * Decoder for the pod's track log: a sequence of framed records (type byte,
 * little-endian u16 body length, body, CRC-32 over type, length and body).
 *
 * The walk resynchronizes past frames that fail their CRC or are cut short
 * and reports what it skipped instead of aborting.
 *
 * Every number in the file is an unsigned little-endian integer or an LEB128
 * varint. The CRC is CRC-32 with the reflected polynomial 0xEDB88320 (zlib).
 */
object TrackCodec {

    // Record type bytes.
    private const val REC_SEGMENT_START = 0x01
    private const val REC_POINT_BLOCK = 0x02
    private const val REC_SEGMENT_END = 0x03

    /**
     * A frame is 7 bytes longer than its declared body: one type byte, the two-byte length and the
     * four-byte CRC.
     */
    private const val FRAME_OVERHEAD = 7 // type + u16 len + crc32
    private const val SEGMENT_START_LEN = 40
    private const val SEGMENT_END_LEN = 12
    private const val BLOCK_HEADER_LEN = 16
    private const val MAX_VARINT_LEN = 5
    private const val REC_ERASED = 0xFF

    /** Largest point-block payload length accepted while resynchronizing. */
    private const val MAX_BLOCK_PAYLOAD = 5096

    /** Flag bit of a point block that follows a pause. */
    const val FLAG_AFTER_PAUSE = 0x01

    /** The segment header version this decoder reads. */
    const val FORMAT_VERSION = 1

    const val LAT_MAX = 90_000_000
    const val LON_MAX = 180_000_000

    private val CRC_TABLE = LongArray(256) { i ->
        var c = i.toLong()
        repeat(8) {
            c = if (c and 1L != 0L) (c ushr 1) xor 0xEDB88320L else c ushr 1
        }
        c
    }

    /** CRC-32 over [len] bytes of [d] starting at [off]. */
    fun crc32(d: ByteArray, off: Int = 0, len: Int = d.size): Long {
        var c = 0xFFFFFFFFL
        for (i in off until off + len) {
            c = (c ushr 8) xor CRC_TABLE[((c xor (d[i].toLong() and 0xFF)) and 0xFF).toInt()]
        }
        return c xor 0xFFFFFFFFL
    }

    /** The 16 UUID bytes in wire order, rendered `8-4-4-4-12` lowercase hex. */
    fun uuidText(b: ByteArray): String = buildString(36) {
        for (i in 0 until 16) {
            // Dashes go before bytes 4, 6, 8 and 10, which gives the 8-4-4-4-12 grouping.
            if (i == 4 || i == 6 || i == 8 || i == 10) append('-')
            append("0123456789abcdef"[(b[i].toInt() ushr 4) and 0xF])
            append("0123456789abcdef"[b[i].toInt() and 0xF])
        }
    }

    /** Parses `8-4-4-4-12` (or contiguous) hex UUID text back to the 16 wire
     *  bytes — the inverse of [uuidText]. Throws when the text is not 32 hex
     *  digits. */
    fun uuidBytes(text: String): ByteArray {
        val hex = text.replace("-", "")
        require(hex.length == 32) { "not a UUID: $text" }
        return ByteArray(16) { i -> hex.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
    }

    /** The segment-start body. */
    class Header(
        val version: Int,
        val mode: Int,
        val index: Long,
        val start: Long,
        val podId: Long,
        /** Raw trip id bytes, wire order. */
        val tripId: ByteArray,
        val firmware: Triple<Int, Int, Int>,
        val hardware: Int,
    ) {
        /** The trip id as UUID text, or null when the trip id is all zeros. */
        val tripUuid: String?
            get() = if (tripId.any { it.toInt() != 0 }) uuidText(tripId) else null

        /** The pod id as 16 lowercase hex digits. */
        val podIdHex: String
            get() = java.lang.Long.toHexString(podId).padStart(16, '0')
    }

    /** The segment-end body. */
    class EndRecord(val t: Long, val reason: Int, val points: Long)

    /** One decoded point. Quantized wire units; conversion is the consumer's. */
    data class Point(val t: Long, val lat: Int, val lon: Int, val speed: Int)

    /** One point block exactly as framed: the flags and the block's points. */
    class Block(val flags: Int, val points: List<Point>) {
        /**
         * Infix `and` binds tighter than `!=`, so this tests the masked bit.
         */
        val afterPause: Boolean get() = flags and FLAG_AFTER_PAUSE != 0
    }

    /**
     * One segment: a segment start, its point blocks and at most one end.
     * A segment whose end record is missing surfaces as `end == null`.
     */
    class Segment(val header: Header, val blocks: List<Block>, val end: EndRecord?) {
        val points: List<Point> get() = blocks.flatMap { it.points }

        /** The end record's reason, or 0 when the segment was left unclosed. */
        val reason: Int get() = end?.reason ?: 0

        /**
         * The segment's end time: the end record's own time when it exists,
         * else the last point's time, else the header's start time.
         */
        val endTime: Long get() = end?.t ?: points.lastOrNull()?.t ?: header.start
    }

    /**
     * Why a walk stopped.
     *
     * - [EOF]: ran out of input.
     * - [ERASED]: hit a 0xFF byte where a frame should start.
     * - [TRUNCATED]: a frame ran past the end of the data and no valid frame
     *   followed it.
     * - [VERSION]: a segment header declared a segment version this decoder
     *   does not read; decoding stopped there.
     */
    enum class StopReason(val text: String) {
        EOF("eof"),
        ERASED("erased"),
        TRUNCATED("truncated"),
        VERSION("version");
    }

    /**
     * What a walk returns: the decoded [segments], why the walk stopped, and
     * the full record-level [events] stream, including orphans and bad runs.
     */
    class Log(val segments: List<Segment>, val stop: StopReason, val events: List<Event>)

    sealed interface Event {
        /** A CRC-valid record of an unknown type, an unexpected length or an
         *  undecodable point block — skipped by length. */
        data class Skip(val type: Int, val length: Int) : Event

        /** A framed record that is unplaceable in the stream (a point block
         *  or an end with no segment open). */
        data class Orphan(val type: Int) : Event

        /** A frame that claims a segment version this decoder does not
         *  read; decoding stops. */
        data class Unsupported(val version: Int) : Event

        class SegmentStart(val header: Header) : Event

        /** A point block's content header; its points follow. */
        data class Block(val flags: Int, val count: Int) : Event

        data class PointEvent(val point: Point) : Event

        class SegmentEnd(val end: EndRecord) : Event

        /** End of a segment whose end record is missing (see [Segment.end]). */
        data object Unclosed : Event

        /** A frame at [offset] that failed its CRC or was cut short; a resync
         *  follows. */
        data class Bad(val offset: Long) : Event

        data class Stop(val reason: StopReason) : Event
    }

    private class Varint(val value: Long, val next: Int)

    private sealed interface Fetch {
        class Ok(val length: Int) : Fetch
        data object BadCrc : Fetch
        data object Erased : Fetch
        data object Truncated : Fetch
    }

    /** Decodes [data] into segments by grouping the stream from [events]. */
    fun decode(data: ByteArray): Log {
        val events = events(data)
        val segments = mutableListOf<Segment>()
        var header: Header? = null
        var blocks = mutableListOf<Block>()
        var points = mutableListOf<Point>()
        /** Flags of the block currently collecting points. */
        var flags = 0
        var stop = StopReason.EOF
        fun closeBlock() {
            // The block is created with the flags set by its own Block event. That is why the
            // previous block is closed before flags changes.
            if (points.isNotEmpty()) blocks.add(Block(flags, points))
            // A new list is made so the finished block's points are not appended to later.
            points = mutableListOf()
        }
        fun closeSegment(end: EndRecord?) {
            closeBlock()
            header?.let { segments += Segment(it, blocks, end) }
            header = null
            // A fresh list keeps the recorded segment's blocks separate from the next segment's.
            blocks = mutableListOf()
        }
        for (ev in events) when (ev) {
            is Event.SegmentStart -> header = ev.header
            is Event.Block -> { closeBlock(); flags = ev.flags }
            is Event.PointEvent -> points.add(ev.point)
            is Event.SegmentEnd -> closeSegment(ev.end)
            // A segment with no end record is closed with a null end.
            Event.Unclosed -> closeSegment(null)
            is Event.Stop -> stop = ev.reason
            else -> { /* Skip/Bad/Orphan/Unsupported are stream events */ }
        }
        return Log(segments, stop, events)
    }

    /**
     * Walks the frames of [data] into an event stream. A frame that fails its
     * CRC is reported as [Event.Bad] and the walk resynchronizes, scanning
     * byte by byte for the next plausible, CRC-valid frame. A truncated frame
     * is handled the same way when a valid frame follows it; otherwise the
     * walk stops. An erased byte, the end of the data or an unsupported
     * segment version also stop it. The last event is always [Event.Stop].
     */
    fun events(data: ByteArray): List<Event> {
        val events = mutableListOf<Event>()
        /** True while a segment start has been read and its end has not. */
        var open = false
        fun closeOpen() {
            if (open) events += Event.Unclosed
            open = false
        }
        /** Emits the events of the CRC-valid frame at [pos]; false stops the walk. */
        fun handle(pos: Int): Boolean {
            val type = u8(data, pos)
            val len = u16(data, pos + 1)
            val body = pos + 3
            when (type) {
                REC_SEGMENT_START -> {
                    // A segment start of the wrong length passes the CRC but is skipped rather
                    // than treated as a bad frame.
                    if (len != SEGMENT_START_LEN) {
                        events += Event.Skip(type, len)
                        return true
                    }
                    val segmentHeader = header(data, body)
                    // An open segment is reported as Unclosed before a new start or an unsupported
                    // version, so a stop here still closes it.
                    closeOpen()
                    if (segmentHeader.version != FORMAT_VERSION) {
                        events += Event.Unsupported(segmentHeader.version)
                        return false
                    }
                    open = true
                    events += Event.SegmentStart(segmentHeader)
                }
                REC_POINT_BLOCK -> {
                    if (!open) {
                        events += Event.Orphan(type)
                        return true
                    }
                    val points = block(data, body, len)
                    if (points == null) {
                        events += Event.Skip(type, len)
                        return true
                    }
                    // The event carries the block's flags byte and count byte. block has already
                    // rejected a count of zero.
                    events += Event.Block(u8(data, body), u8(data, body + 1))
                    for (point in points) events += Event.PointEvent(point)
                }
                REC_SEGMENT_END -> {
                    if (len != SEGMENT_END_LEN) {
                        events += Event.Skip(type, len)
                        return true
                    }
                    if (!open) {
                        events += Event.Orphan(type)
                        return true
                    }
                    // The end body holds time at offset 0, reason at 4 and point count at 8. Bytes
                    // 5 to 7 are not read.
                    events += Event.SegmentEnd(EndRecord(u32(data, body), u8(data, body + 4), u32(data, body + 8)))
                    open = false
                }
                else -> events += Event.Skip(type, len)
            }
            return true
        }
        var resync = false
        var pos = 0
        var reason = StopReason.EOF
        while (true) {
            val length: Int
            if (resync) {
                // plausible reads the type byte and the two length bytes, so at least three bytes
                // must remain.
                if (data.size - pos < 3) {
                    reason = StopReason.EOF
                    break
                }
                // The cheap structural test runs first, so a CRC is only computed over lengths the
                // frame type allows.
                if (!plausible(data, pos)) {
                    pos++
                    continue
                }
                val fetch = fetchFrame(data, pos)
                if (fetch !is Fetch.Ok) {
                    pos++
                    continue
                }
                length = fetch.length
                resync = false
            } else {
                when (val fetch = fetchFrame(data, pos)) {
                    is Fetch.Ok -> length = fetch.length
                    Fetch.BadCrc -> {
                        events += Event.Bad(pos.toLong())
                        // Resynchronizing starts one byte past the bad frame, so every later
                        // offset is tried.
                        pos++
                        resync = true
                        continue
                    }
                    Fetch.Erased -> {
                        reason = StopReason.ERASED
                        break
                    }
                    Fetch.Truncated -> {
                        // A cut-short frame only counts as damage when a valid frame can be found
                        // after it. Otherwise it is the torn tail of the log and the walk stops.
                        if (pos >= data.size || !validFollows(data, pos + 1)) {
                            reason = if (pos >= data.size) StopReason.EOF else StopReason.TRUNCATED
                            break
                        }
                        events += Event.Bad(pos.toLong())
                        pos++
                        resync = true
                        continue
                    }
                }
            }
            // handle returns false only for an unsupported segment version.
            if (!handle(pos)) {
                reason = StopReason.VERSION
                break
            }
            pos += length
        }
        // A segment still open when input runs out gets Unclosed before the final Stop.
        closeOpen()
        events += Event.Stop(reason)
        return events
    }

    /**
     * Classifies the frame at [pos]: erased when its type byte is 0xFF,
     * truncated when it runs past the data, otherwise checked against its CRC.
     */
    private fun fetchFrame(bytes: ByteArray, pos: Int): Fetch {
        val n = bytes.size - pos
        // A position at or past the end reports Truncated, and the walk turns that into EOF rather
        // than TRUNCATED.
        if (n <= 0) return Fetch.Truncated
        // The erased check comes before the length check, so a single trailing 0xFF byte still
        // stops the walk as ERASED.
        if (u8(bytes, pos) == REC_ERASED) return Fetch.Erased
        if (n < 3) return Fetch.Truncated
        val frameLen = u16(bytes, pos + 1) + FRAME_OVERHEAD
        if (n < frameLen) return Fetch.Truncated
        // The CRC covers everything except its own trailing four bytes. For a body length of 12
        // the frame is 19 bytes, the CRC runs over 15 bytes and is stored at pos + 15.
        val crc = crc32(bytes, pos, frameLen - 4)
        return if (crc == u32(bytes, pos + frameLen - 4)) Fetch.Ok(frameLen) else Fetch.BadCrc
    }

    /** Whether a plausible, CRC-valid frame starts anywhere in
     *  [from, bytes.size - 3]. */
    private fun validFollows(bytes: ByteArray, from: Int): Boolean {
        // The bound keeps the three header bytes that plausible reads inside the data. When from
        // is past it, the range is empty and the result is false.
        for (p in from..bytes.size - 3) {
            if (!plausible(bytes, p)) continue
            if (fetchFrame(bytes, p) is Fetch.Ok) return true
        }
        return false
    }

    /** Structural plausibility of a frame found while resynchronizing: the
     *  type is known and the length is one that type allows. */
    private fun plausible(d: ByteArray, o: Int): Boolean {
        val len = u16(d, o + 1)
        return when (u8(d, o)) {
            REC_SEGMENT_START -> len == SEGMENT_START_LEN
            REC_POINT_BLOCK -> len in BLOCK_HEADER_LEN..MAX_BLOCK_PAYLOAD
            REC_SEGMENT_END -> len == SEGMENT_END_LEN
            else -> false
        }
    }

    /**
     * The 40-byte body: version and mode at 0 and 1, bytes 2 and 3 not read, index at 4, start at
     * 8, pod id as two u32 halves (low half first) at 12, trip id at 20 to 35, firmware at 36 to
     * 38, hardware at 39.
     */
    private fun header(d: ByteArray, p: Int) = Header(
        version = u8(d, p),
        mode = u8(d, p + 1),
        index = u32(d, p + 4),
        start = u32(d, p + 8),
        podId = u32(d, p + 12) or (u32(d, p + 16) shl 32),
        tripId = d.copyOfRange(p + 20, p + 36),
        firmware = Triple(u8(d, p + 36), u8(d, p + 37), u8(d, p + 38)),
        hardware = u8(d, p + 39),
    )

    /**
     * A point block's points, or null when the block cannot be one: too
     * short, zero points, a position out of range, a bad varint, a speed
     * over 16 bits, or varints that do not end exactly at [len].
     *
     * The first point is stored in full; each further point as varints of
     * the time delta, the zigzag latitude and longitude deltas and the speed.
     */
    private fun block(d: ByteArray, p: Int, len: Int): List<Point>? {
        // Varints follow the 16-byte block header: flags, count, u32 time, u32 lat, u32 lon and
        // u16 speed.
        var i = BLOCK_HEADER_LEN
        // The length is checked before any header byte is read, so a short body cannot be read
        // past.
        if (len < BLOCK_HEADER_LEN || u8(d, p + 1) == 0) return null
        val count = u8(d, p + 1)
        var t = u32(d, p + 2)
        // toInt reinterprets the u32 as signed two's complement, so 0xFFFFFFFF becomes -1.
        var lat = u32(d, p + 6).toInt()
        var lon = u32(d, p + 10).toInt()
        val speed = u16(d, p + 14)
        if (!positionOk(lat.toLong(), lon.toLong())) return null
        val out = ArrayList<Point>(count)
        out += Point(t, lat, lon, speed)
        repeat(count - 1) {
            val dt = uvarint(d, p, i, len) ?: return null; i = dt.next
            val dla = uvarint(d, p, i, len) ?: return null; i = dla.next
            val dlo = uvarint(d, p, i, len) ?: return null; i = dlo.next
            val s = uvarint(d, p, i, len) ?: return null; i = s.next
            if (s.value > 0xFFFF) return null
            // The sum is done in Long, so a large delta cannot wrap back into range before
            // positionOk checks it.
            val nLat = lat + unzigzag(dla.value)
            val nLon = lon + unzigzag(dlo.value)
            if (!positionOk(nLat, nLon)) return null
            // Time wraps as a u32. For example, 0xFFFFFFF0 plus 0x20 gives 0x10.
            t = (t + dt.value) and 0xFFFF_FFFFL // modular u32
            lat = nLat.toInt(); lon = nLon.toInt()
            out += Point(t, lat, lon, s.value.toInt())
        }
        // Trailing bytes after the last point reject the whole block.
        return if (i == len) out else null
    }

    private fun positionOk(lat: Long, lon: Long): Boolean =
        lat in -LAT_MAX..LAT_MAX &&
            lon in -LON_MAX..LON_MAX

    /** Zigzag decode: the low bit carries the sign. */
    private fun unzigzag(u: Long): Long = (u ushr 1) xor -(u and 1)

    /** An LEB128 varint of at most five bytes at [off] (relative to [base]),
     *  not read past [end]; null when it runs out, is overlong or does not
     *  fit in 32 bits. */
    private fun uvarint(d: ByteArray, base: Int, off: Int, end: Int): Varint? {
        var v = 0L
        var shift = 0
        var i = off
        // At most five bytes are read, at shifts 0, 7, 14, 21 and 28.
        while (i < end && shift < MAX_VARINT_LEN * 7) {
            val b = u8(d, base + i); i++
            if (shift == (MAX_VARINT_LEN - 1) * 7 && b and 0xF0 != 0) return null // bits 32..: not a u32
            v = v or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return Varint(v, i)
            shift += 7
        }
        return null
    }

    private fun u8(d: ByteArray, o: Int) = d[o].toInt() and 0xFF
    private fun u16(d: ByteArray, o: Int) = u8(d, o) or (u8(d, o + 1) shl 8)
    /**
     * The result is Long, so a u32 above 0x7FFFFFFF stays positive.
     */
    private fun u32(d: ByteArray, o: Int) = u16(d, o).toLong() or (u16(d, o + 2).toLong() shl 16)
}
