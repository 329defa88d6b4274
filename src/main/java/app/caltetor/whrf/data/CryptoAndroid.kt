/*
 * Derives keyLengthBytes of key material from a byte password with PBKDF2-HMAC-SHA256, wiping the
 * temporary char copy afterward.
 */
package app.caltetor.whrf.data

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

fun pbkdf2HmacSha256(
    password: ByteArray,
    salt: ByteArray,
    iterations: Int,
    keyLengthBytes: Int,
): ByteArray {
    // Each byte maps to a char in 0–255, so 0xE9 becomes U+00E9 rather than a negative value.
    val chars = CharArray(password.size) { (password[it].toInt() and 0xFF).toChar() }
    val spec = PBEKeySpec(chars, salt, iterations, keyLengthBytes * 8)
    try {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return factory.generateSecret(spec).encoded
    } finally {
        spec.clearPassword()
        chars.fill(0.toChar())
    }
}
