/*
 * Encodes gateway-to-pod control commands and decodes pod adverts, info records, segment lists,
 * transfer replies and data frames, all as little-endian byte layouts. The private u8/u16/u32/u64
 * readers build each wider value by OR-ing two narrower ones, so every multi-byte field is read
 * least significant byte first. Each command builder puts its one-byte opcode first, and status()
 * accepts a reply only if it echoes that opcode before the status byte; transferInfo builds on
 * that check. Pod IDs from adverts and info records both go through podIdHex, so the two give the
 * same 16-digit text for one pod.
 */
package app.caltetor.whrf.pod

/**
 * The pod↔gateway BLE protocol: constants, payload builders and parsers.
 *
 * Parsers are bounds-checked: short or malformed input returns null (or an
 * empty list) instead of throwing.
 */
object PodProtocol {
    const val SERVICE_UUID = "9c3a0001-5d1e-4b7f-8a62-3e0f7c2d1b50"

    /** Full UUID for a 16-bit short id within the service's base UUID. */
    fun uuid(short: Int): String {
        // The short id becomes lowercase hex padded to four digits, so 5 gives 0005 and 0x1A gives
        // 001a.
        val h = short.toString(16).padStart(4, '0')
        return "9c3a$h-5d1e-4b7f-8a62-3e0f7c2d1b50"
    }

    const val VERSION = 1

    // short ids for [uuid]
    const val POD_INFO = 2
    const val CONTROL = 3
    const val CONTROL_RESPONSE = 4
    const val SEGMENT_LIST = 5
    const val DATA = 6

    // control opcodes
    const val OP_BLINK = 0x01
    const val OP_BIND_TRIP = 0x02
    const val OP_SET_MODE = 0x03
    const val OP_CLEAR = 0x04
    const val OP_SET_TIME = 0x05
    const val OP_ALLOW_PAIRING = 0x06
    const val OP_UNPAIR = 0x07
    const val OP_TRANSFER_START = 0x10
    const val OP_TRANSFER_ACK = 0x11
    const val OP_TRANSFER_ABORT = 0x12

    // statuses
    const val ST_OK = 0x00
    const val ST_UNKNOWN = 0x01
    const val ST_INVALID = 0x02
    const val ST_STATE = 0x03
    const val ST_NO_SEGMENT = 0x04
    const val ST_BUSY = 0x05
    const val ST_STORAGE = 0x06

    // modes
    const val MODE_NONE = 0
    const val MODE_DAY = 1
    const val MODE_TOUR = 2

    const val BLINK_UNTIL_UNDOCKED = 0xFF

    const val WINDOW_CHUNKS = 16

    data class PodInfo(
        val podId: String,
        val hardware: Int,
        val firmware: String,
        val state: Int,
        val battery: Int?,
        val pending: Int,
        val clock: Long,
        val tripId: String?,
        val mode: Int,
    )

    data class ListEntry(
        val index: Long,
        val start: Long,
        val points: Long,
        val length: Long,
        val flags: Int,
    )

    data class TransferInfo(
        val chunkSize: Int,
        val chunkCount: Long,
        val length: Long,
        val crc: Long,
    )

    /** Low 32 bits of [v], little-endian. */
    fun le32(v: Long): ByteArray =
        byteArrayOf(
            (v and 0xFF).toByte(),
            ((v shr 8) and 0xFF).toByte(),
            ((v shr 16) and 0xFF).toByte(),
            ((v shr 24) and 0xFF).toByte(),
        )

    /**
     * Masking undoes the sign extension of Kotlin's signed Byte, so a stored byte of -1 reads as
     * 255.
     */
    private fun ByteArray.u8(offset: Int): Int {
        return this[offset].toInt() and 0xFF
    }

    private fun ByteArray.u16(offset: Int): Int {
        return u8(offset) or (u8(offset + 1) shl 8)
    }

    /**
     * A Long result keeps the full unsigned 32-bit range non-negative, which an Int could not.
     */
    private fun ByteArray.u32(offset: Int): Long {
        return u16(offset).toLong() or (u16(offset + 2).toLong() shl 16)
    }

    /**
     * Shifting the high word by 32 can set the sign bit, so large IDs come out negative here;
     * podIdHex reads them back as unsigned through toULong.
     */
    private fun ByteArray.u64(offset: Int): Long {
        return u32(offset) or (u32(offset + 4) shl 32)
    }

    /** Unsigned hex, zero-padded to 16 digits. */
    fun podIdHex(v: Long): String = v.toULong().toString(16).padStart(16, '0')

    // --- adverts ---

    fun advert(payload: ByteArray, heardAtMillis: Long): PodAdvert? {
        // Layout: version at 0, pod ID at 1–8, flags at 9, battery at 10, pending count at 11.
        if (payload.size != 12 || payload.u8(0) != VERSION) return null
        // Each flag is one bit, so flags 0x05 sets both docked and batteryLow.
        val flags = payload.u8(9)
        val battery = payload.u8(10)
        return PodAdvert(
            podId = podIdHex(payload.u64(1)),
            docked = flags and 0x01 != 0,
            pending = flags and 0x02 != 0,
            batteryLow = flags and 0x04 != 0,
            pairing = flags and 0x08 != 0,
            storageFull = flags and 0x10 != 0,
            battery = if (battery <= 100) battery else null,
            pendingCount = payload.u8(11),
            heardAtMillis = heardAtMillis,
        )
    }

    // --- responses ---

    /** Every response starts `[op echo][status]`. */
    fun status(response: ByteArray, opcode: Int): Int {
        // A reply that is too short or echoes another opcode also yields ST_INVALID, so the caller
        // sees the same value as when the pod itself reports ST_INVALID.
        if (response.size < 2 || response.u8(0) != opcode) {
            return ST_INVALID
        }
        return response.u8(1)
    }

    fun podInfo(r: ByteArray): PodInfo? {
        // Fields read: ID 1–8, hardware 9, firmware 10–12, state 13, battery 15, pending 18–19,
        // clock 20–23, trip 24–39, mode 40.
        if (r.size < 42 || r.u8(0) != VERSION) {
            return null
        }
        // Sixteen zero bytes mean no trip is bound, which is also what bindTrip(null, …) sends.
        val trip = r.copyOfRange(24, 40)
        val battery = r.u8(15)
        return PodInfo(
            podId = podIdHex(r.u64(1)),
            hardware = r.u8(9),
            firmware = "${r.u8(10)}.${r.u8(11)}.${r.u8(12)}",
            state = r.u8(13),
            battery = if (battery <= 100) battery else null,
            pending = r.u16(18),
            clock = r.u32(20),
            tripId = if (trip.any { it != 0.toByte() }) {
                TrackCodec.uuidText(trip)
            } else {
                null
            },
            mode = r.u8(40),
        )
    }

    /** `[count]` followed by 17-byte entries; entries cut off by the end are dropped. */
    fun segmentList(r: ByteArray): List<ListEntry> {
        if (r.isEmpty()) return emptyList()
        val count = r.u8(0)
        // With count 3 but a 40-byte reply, (40 - 1) / 17 = 2, so only two entries are parsed.
        val available = (r.size - 1) / 17
        val n = if (count > available) available else count
        return (0 until n).map { i ->
            val o = 1 + i * 17
            ListEntry(
                index = r.u32(o),
                start = r.u32(o + 4),
                points = r.u32(o + 8),
                length = r.u32(o + 12),
                flags = r.u8(o + 16),
            )
        }
    }

    fun transferInfo(r: ByteArray): TransferInfo? {
        // After the echo and status bytes come chunk size (2–3), chunk count (4–7), length (8–11)
        // and CRC (12–15).
        if (r.size < 16 || status(r, OP_TRANSFER_START) != ST_OK) {
            return null
        }
        return TransferInfo(
            chunkSize = r.u16(2),
            chunkCount = r.u32(4),
            length = r.u32(8),
            crc = r.u32(12),
        )
    }

    /** A parsed `[index: u32 LE][data][crc32]` frame; null when malformed. */
    class Chunk(val index: Long, val data: ByteArray)

    fun chunk(frame: ByteArray): Chunk? {
        /**
         * More than 8 bytes means at least one data byte between the 4-byte index and the 4-byte
         * CRC.
         */
        if (frame.size <= 8) return null
        val body = frame.size - 4
        /**
         * The CRC covers the index and the data, which is every byte before the trailing checksum.
         */
        return if (TrackCodec.crc32(frame, 0, body) != frame.u32(body)) {
            null
        } else {
            Chunk(frame.u32(0), frame.copyOfRange(4, body))
        }
    }

    /**
     * Only the low byte of seconds is sent, so 255 (BLINK_UNTIL_UNDOCKED) is the largest value and
     * 256 would go out as 0.
     */
    fun blink(seconds: Int): ByteArray = byteArrayOf(OP_BLINK.toByte(), seconds.toByte())

    fun bindTrip(tripId: String?, mode: Int): ByteArray {
        // A null trip sends 16 zero bytes and MODE_NONE whatever mode is passed, which makes an
        // 18-byte command that unbinds.
        val id = tripId?.let { TrackCodec.uuidBytes(it) } ?: ByteArray(16)
        val tail = if (tripId != null) {
            byteArrayOf(mode.toByte())
        } else {
            byteArrayOf(MODE_NONE.toByte())
        }
        return byteArrayOf(OP_BIND_TRIP.toByte()) + id + tail
    }

    /**
     * le32 keeps only the low 32 bits of the Unix time.
     */
    fun setTime(unix: Long): ByteArray = byteArrayOf(OP_SET_TIME.toByte()) + le32(unix)

    fun clear(index: Long): ByteArray = byteArrayOf(OP_CLEAR.toByte()) + le32(index)

    /**
     * The result is 9 bytes: the opcode, then the segment index and the first chunk, each as 4
     * bytes little-endian.
     */
    fun transferStart(index: Long, firstChunk: Long): ByteArray =
        byteArrayOf(OP_TRANSFER_START.toByte()) + le32(index) + le32(firstChunk)

    fun transferAck(nextChunk: Long): ByteArray =
        byteArrayOf(OP_TRANSFER_ACK.toByte()) + le32(nextChunk)

    fun transferAbort(): ByteArray = byteArrayOf(OP_TRANSFER_ABORT.toByte())
}
