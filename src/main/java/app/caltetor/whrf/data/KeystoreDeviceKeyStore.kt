package app.caltetor.whrf.data

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import java.security.KeyStore
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * [DeviceKeyStore] over AndroidKeyStore. The raw device key from provisioning is imported as an
 * HMAC-SHA256 key under one alias; [hmac] signs with it, and the raw bytes are not kept
 * anywhere else.
 */
class KeystoreDeviceKeyStore : DeviceKeyStore {
    override val hasKey: Boolean
        get() = runCatching { keyStore().containsAlias(KEY_ALIAS) }.getOrDefault(false)

    override fun store(raw: ByteArray) {
        keyStore().setEntry(
            KEY_ALIAS,
            KeyStore.SecretKeyEntry(SecretKeySpec(raw, KeyProperties.KEY_ALGORITHM_HMAC_SHA256)),
            KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build(),
        )
    }

    /** Null when no key is stored or the keystore cannot be read. */
    override fun hmac(data: ByteArray): ByteArray? {
        val key = runCatching { keyStore().getKey(KEY_ALIAS, null) as? SecretKey }.getOrNull() ?: return null
        val mac = Mac.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256)
        mac.init(key)
        return mac.doFinal(data)
    }

    override fun clear() {
        keyStore().deleteEntry(KEY_ALIAS)
    }

    private fun keyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val KEY_ALIAS = "whrf-device-key"
    }
}
