package app.caltetor.whrf.sync

/**
 * The Phoenix V2 binary socket framing.
 *
 * Frame grammar, by the leading byte:
 * - `0x00` PUSH (outbound): `[0x00][joinRefLen][refLen][topicLen][eventLen][joinRef][ref][topic][event][payload]`
 * - `0x00` PUSH (inbound) : `[0x00][joinRefLen][topicLen][eventLen][joinRef][topic][event][payload]`
 * - `0x01` REPLY: `[0x01][joinRefLen][refLen][topicLen][statusLen][joinRef][ref][topic][status][response]`
 * - `0x02` BCAST: `[0x02][topicLen][eventLen][topic][event][payload]`
 *
 * All string fields are UTF-8; each length is written as one unsigned byte.
 */
object PhoenixCodec {
    private const val PUSH: Int = 0x00
    private const val REPLY: Int = 0x01
    private const val BROADCAST: Int = 0x02

    /** One decoded inbound frame. */
    sealed interface Inbound {
        /** A server push (broadcast) on [topic] for [event], carrying [data]. */
        data class Push(val topic: String, val event: String, val data: ByteArray) : Inbound

        /** The reply to a pushed [ref], with a [status] and [data]. */
        data class Reply(val ref: String, val status: String, val data: ByteArray) : Inbound
    }

    /** Encodes an outbound PUSH frame for [topic]/[event] with binary [data]. */
    fun encodePush(
        joinRef: String,
        ref: String,
        topic: String,
        event: String,
        data: ByteArray,
    ): ByteArray {
        // The header stores each length in one byte, so each string field must encode to at most
        // 255 UTF-8 bytes.
        val jr = joinRef.encodeToByteArray()
        val r = ref.encodeToByteArray()
        val t = topic.encodeToByteArray()
        val e = event.encodeToByteArray()
        val header = byteArrayOf(
            PUSH.toByte(),
            jr.size.toByte(),
            r.size.toByte(),
            t.size.toByte(),
            e.size.toByte(),
        )
        // Field order must match the order of lengths in the header. The payload has no length
        // because it runs to the end of the frame.
        return header + jr + r + t + e + data
    }

    /**
     * Decodes an inbound frame, or null if it is malformed or a frame type we do not consume
     * (unknown leading byte, or a short frame). A structurally broken frame — for example
     * truncated multi-byte UTF-8 whose byte length overruns the frame — also decodes to null
     * instead of throwing.
     */
    fun decode(bytes: ByteArray): Inbound? = runCatching { decodeOrThrow(bytes) }.getOrNull()

    private fun decodeOrThrow(bytes: ByteArray): Inbound? {
        if (bytes.isEmpty()) return null
        // Masking reads the type byte as unsigned 0..255 so it can match the constants.
        return when (bytes[0].toInt() and 0xFF) {
            // An inbound push carries a join_ref but no ref, so its header is four bytes.
            PUSH -> {
                // Reading a header byte past the end of a short frame throws, and decode turns
                // that into null.
                val jrLen = bytes[1].toInt() and 0xFF
                val tLen = bytes[2].toInt() and 0xFF
                val eLen = bytes[3].toInt() and 0xFF
                // Example: join_ref "1", topic "t" and event "e" put the topic at 5..6, the event
                // at 6..7 and the payload from 7.
                var o = 4
                // The join_ref is skipped and not returned.
                o += jrLen
                // A range past the end of the frame throws, and decode maps that to null.
                val topic = bytes.decodeToString(o, o + tLen)
                o += tLen
                val event = bytes.decodeToString(o, o + eLen)
                o += eLen
                // The payload is everything after the event, so it may be empty.
                Inbound.Push(topic, event, bytes.copyOfRange(o, bytes.size))
            }
            REPLY -> {
                val jrLen = bytes[1].toInt() and 0xFF
                val rLen = bytes[2].toInt() and 0xFF
                val tLen = bytes[3].toInt() and 0xFF
                val sLen = bytes[4].toInt() and 0xFF
                var o = 5 + jrLen
                val ref = bytes.decodeToString(o, o + rLen)
                o += rLen
                // The topic is skipped and not returned.
                o += tLen
                val status = bytes.decodeToString(o, o + sLen)
                o += sLen
                Inbound.Reply(ref, status, bytes.copyOfRange(o, bytes.size))
            }
            // A bare broadcast has no join_ref/ref, so its lengths index from byte 1.
            BROADCAST -> {
                val tLen = bytes[1].toInt() and 0xFF
                val eLen = bytes[2].toInt() and 0xFF
                var o = 3
                val topic = bytes.decodeToString(o, o + tLen)
                o += tLen
                val event = bytes.decodeToString(o, o + eLen)
                o += eLen
                Inbound.Push(topic, event, bytes.copyOfRange(o, bytes.size))
            }
            else -> null
        }
    }
}
