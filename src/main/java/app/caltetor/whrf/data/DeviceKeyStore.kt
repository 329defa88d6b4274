/*
 * Abstracts holding a device-local HMAC key: callers persist raw key bytes, compute MACs under
 * them and wipe them, without seeing how the bytes are kept.
 */
package app.caltetor.whrf.data

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

/** Custody of the device-held HMAC key. */
interface DeviceKeyStore {
    /**
     * Reports whether a key is currently available for hmac.
     */
    val hasKey: Boolean

    /** Persist [raw] as the key. */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun store(raw: ByteArray)

    /** HMAC of [data] under the stored key. */
    fun hmac(data: ByteArray): ByteArray?

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun clear()
}
