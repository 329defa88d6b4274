package app.caltetor.whrf.data

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Keystore-backed secret storage.
 *
 * The device token lives as an AES/GCM ciphertext blob in the private `whrf-secure`
 * SharedPreferences, next to the device and organization ids, encrypted with an
 * AES-256 key in AndroidKeyStore. The key is generated with NO user-auth requirement.
 *
 * In-memory cache: the decrypted token is read once at construction and served from
 * memory — no per-call I/O / Keystore decrypt.
 *
 * Migration: a one-time fold-in of the legacy plaintext `whrf-client` prefs fires on
 * construction — UNLESS an encrypted token already exists (then it is authoritative,
 * so it must NOT be overwritten with stale plaintext). Any decrypt failure reports
 * "unpaired" instead of crashing.
 */
class AndroidSecureStorage(context: Context) : SecureStorage {
    private val prefs =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Decrypted once at startup; returned synchronously ever after. Saving/clearing
    // keeps it in sync (the encrypted blob in prefs stays the source of truth).
    @Volatile private var cachedToken: String?

    init {
        // Must run before the cache read below, so a token folded in from legacy prefs is served
        // at once.
        migrateLegacyPrefs(context.applicationContext)
        cachedToken = readToken()  // read after a potential migration fold-in
    }

    override val deviceToken: String? get() = cachedToken
    override val deviceId: String? get() = prefs.getString(KEY_DEVICE_ID, null)
    override val organizationId: String? get() = prefs.getString(KEY_ORG_ID, null)

    override fun savePostProvision(deviceToken: String, deviceId: String, organizationId: String) {
        // commit() (synchronous) — token + identity written in one edit.
        prefs.edit()
            .putString(KEY_TOKEN_CIPHERTEXT, encrypt(deviceToken))
            .putString(KEY_DEVICE_ID, deviceId)
            .putString(KEY_ORG_ID, organizationId)
            .commit()
        // Cache updated after the write, so deviceToken returns the new token immediately.
        cachedToken = deviceToken
    }

    override fun clear() {
        // Removes everything in whrf-secure, the ids included; the Keystore key stays, so a later
        // save reuses it.
        prefs.edit().clear().commit()
        cachedToken = null
    }

    /**
     * Decrypt the stored token, or null if absent. Any failure while decrypting
     * is logged and reported as "unpaired" (null).
     */
    private fun readToken(): String? {
        val stored = prefs.getString(KEY_TOKEN_CIPHERTEXT, null) ?: return null
        return try {
            decrypt(stored)
        } catch (e: Exception) {
            println("[AndroidSecureStorage] stored token unreadable (${e::class.simpleName}); pairing lost")
            null
        }
    }

    /**
     * One-time fold: read the legacy plaintext token out of `whrf-client`, encrypt it
     * into `whrf-secure`, then delete the legacy prefs. [encrypt] is only called when
     * NO encrypted token exists yet — an existing encrypted token is authoritative.
     * A legacy entry without device or organization id is dropped. Otherwise nothing
     * is cleared until the secure write committed — a false return leaves the legacy
     * file for the next launch's retry.
     */
    private fun migrateLegacyPrefs(context: Context) {
        val legacy = context.getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE)
        // No legacy plaintext token means nothing to migrate; the legacy file is left as it is.
        val plaintext = legacy.getString(KEY_DEVICE_TOKEN_LEGACY, null) ?: return
        val id = legacy.getString(KEY_DEVICE_ID, null)
        val org = legacy.getString(KEY_ORG_ID, null)
        // Order matters: the checks short-circuit. Legacy prefs are cleared when an id is missing
        // or an encrypted token already exists, without writing. Only when both ids exist and no
        // encrypted token does the secure write run, and legacy is cleared only if that commit
        // returns true.
        if (id == null || org == null || prefs.getString(KEY_TOKEN_CIPHERTEXT, null) != null || prefs.edit()
                .putString(KEY_TOKEN_CIPHERTEXT, encrypt(plaintext))
                .putString(KEY_DEVICE_ID, id)
                .putString(KEY_ORG_ID, org)
                .commit()
        ) {
            legacy.edit().clear().commit()
        }
    }

    private fun key(): SecretKey {
        val ks = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (ks.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }
        val kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        kg.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                // Usable without any lockscreen credential.
                .setUserAuthenticationRequired(false)
                .build()
        )
        return kg.generateKey()
    }

    /** Encode as Base64( ivLength || IV || ciphertext+tag ). GCM appends its 16-byte tag to ciphertext. */
    private fun encrypt(plaintext: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed; the Keystore picks a random one, which is read back from cipher.iv and
        // stored in the blob.
        cipher.init(Cipher.ENCRYPT_MODE, key())
        val iv = cipher.iv
        val ct = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        // The length prefix is one byte. With a 12-byte IV and a 10-byte token the blob is 1 + 12
        // + 10 + 16 = 39 bytes.
        val blob = byteArrayOf(iv.size.toByte()) + iv + ct
        return Base64.encodeToString(blob, Base64.NO_WRAP)
    }

    private fun decrypt(stored: String): String {
        val blob = Base64.decode(stored, Base64.NO_WRAP)
        // Reads the prefix written by encrypt. A malformed blob throws here or in doFinal, and
        // readToken turns that into null.
        val ivLen = blob[0].toInt()
        val iv = blob.copyOfRange(1, 1 + ivLen)
        val ct = blob.copyOfRange(1 + ivLen, blob.size)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // doFinal verifies the tag; a wrong key or altered bytes throw instead of returning text.
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(GCM_TAG_BITS, iv))
        return String(cipher.doFinal(ct), Charsets.UTF_8)
    }

    companion object {
        private const val PREFS_NAME = "whrf-secure"
        private const val LEGACY_PREFS_NAME = "whrf-client"

        private const val KEY_TOKEN_CIPHERTEXT = "device_token_enc"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_ORG_ID = "organization_id"
        private const val KEY_DEVICE_TOKEN_LEGACY = "device_token"  // old plaintext, read-only for migration

        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "whrf-device-token"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * Must equal the tag length the cipher used when encrypting.
         */
        private const val GCM_TAG_BITS = 128
    }
}
