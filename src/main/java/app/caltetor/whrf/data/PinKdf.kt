package app.caltetor.whrf.data

import kotlin.text.encodeToByteArray

/**
 * PBKDF2-HMAC-SHA256 key derivation for the PIN lock.
 */
public object PinKdf {
    /** The minimum salt length, in bytes. A PIN record with a shorter or absent salt is malformed. */
    public const val MIN_SALT_BYTES: Int = 16

    /** The minimum PBKDF2 iteration count. */
    public const val MIN_ITERATIONS: Int = 100_000

    /** The maximum PBKDF2 iteration count. A stored cost above this is treated as malformed. */
    public const val MAX_ITERATIONS: Int = 5_000_000

    /** PBKDF2WithHmacSHA256 derived-key width in bytes. */
    public const val HASH_BYTES: Int = 32

    /** `hex(PBKDF2-HMAC-SHA256(pin, salt, iterations, 32))`. */
    public fun hashHex(pin: String, salt: ByteArray, iterations: Int): String =
        toHex(hashBytes(pin, salt, iterations))

    /** The raw PBKDF2-HMAC-SHA256 output for [pin] over its UTF-8 bytes. */
    public fun hashBytes(pin: String, salt: ByteArray, iterations: Int): ByteArray =
        pbkdf2HmacSha256(pin.encodeToByteArray(), salt, iterations, HASH_BYTES)

    /**
     * `hex(hmac(PBKDF2-HMAC-SHA256(pin, salt, iterations, 32)))`. The message passed to [hmac] is the PBKDF2 output,
     * not the PIN text. A null [hmac] result gives a null keyed hash.
     */
    public fun keyedHex(
        pin: String,
        salt: ByteArray,
        iterations: Int,
        hmac: (message: ByteArray) -> ByteArray?,
    ): String? = hmac(hashBytes(pin, salt, iterations))?.let(::toHex)

    /**
     * Constant-time string equality: a length mismatch returns false up-front, otherwise every character is compared
     * without short-circuiting.
     */
    public fun constantTimeEquals(a: String, b: String): Boolean {
        // Only a length difference returns early. Two hex digests of HASH_BYTES bytes are both 64
        // characters long, so every character of them is compared.
        if (a.length != b.length) return false
        var diff = 0
        // OR-ing the XOR of each pair keeps any mismatch set without breaking out, so the loop
        // runs the full length wherever the first difference lies.
        for (i in a.indices) diff = diff or (a[i].code xor b[i].code)
        return diff == 0
    }

    /**
     * The guard for a stored PIN record: a usable record has a salt of at least [MIN_SALT_BYTES] and an iteration cost in
     * `[MIN_ITERATIONS, MAX_ITERATIONS]`; anything else is malformed.
     */
    public fun usable(salt: ByteArray?, iterations: Int): Boolean =
        salt != null && salt.size >= MIN_SALT_BYTES && iterations in MIN_ITERATIONS..MAX_ITERATIONS

    private val HEX = "0123456789abcdef"

    private fun toHex(bytes: ByteArray): String {
        // Two hex digits per byte, so 32 bytes give 64 characters.
        val out = StringBuilder(bytes.size shl 1)
        for (b in bytes) {
            // Byte is signed, so mask to 0..255 first: -1 becomes 0xFF and prints "ff".
            val v = b.toInt() and 0xFF
            out.append(HEX[v ushr 4]).append(HEX[v and 0x0F])
        }
        return out.toString()
    }
}
