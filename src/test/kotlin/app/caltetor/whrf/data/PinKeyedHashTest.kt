/*
 * Recomputes the expected keyed PIN hash by hand, then checks SettingsRepository.keyedHash against
 * it and adminFor against the synced people. sync writes OrgSettings with the test salt, the
 * iteration count and one admin person. The device key is stored through KeystoreDeviceKeyStore,
 * whose hmac is passed to keyedHash. The keystore is installed before each test, and the database
 * is closed after it.
 */
package app.caltetor.whrf.data

import android.app.Application
import app.caltetor.proto.v1.whrf.KioskPerson
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.whrf.stubs.keystore.AndroidKeyStoreStandIn
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The admin PIN check: hex(HMAC-SHA256(device key, PBKDF2-HMAC-SHA256(pin, salt, n, 32))). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinKeyedHashTest {
    private val driverAndDb = inMemoryDb()
    private val settings = SettingsRepository(driverAndDb.second)
    private val keys = KeystoreDeviceKeyStore()
    private val deviceKey = ByteArray(32) { (it * 7 + 1).toByte() }
    private val salt = ByteArray(16) { it.toByte() }
    private val iterations = PinKdf.MIN_ITERATIONS

    @Before fun keystore() = AndroidKeyStoreStandIn.install()

    @After fun close() = driverAndDb.first.close()

    private fun mac(key: ByteArray) = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }

    /** PBKDF2 (RFC 8018), one 32-byte block, written out here rather than taken from the JCA. */
    private fun expectedKeyedHash(pin: String): String {
        // PBKDF2 with HMAC-SHA256 keyed by the PIN bytes. The first block hashes the salt followed
        // by the big-endian block index 1. Each of the remaining iterations-1 HMACs is XORed into
        // t, and an iteration count of 1 would skip the loop.
        val prf = mac(pin.toByteArray())
        var u = prf.doFinal(salt + byteArrayOf(0, 0, 0, 1))
        val t = u.copyOf()
        repeat(iterations - 1) {
            u = prf.doFinal(u)
            for (i in t.indices) t[i] = (t[i].toInt() xor u[i].toInt()).toByte()
        }
        // The derived 32 bytes are HMACed with the device key and written as lower-case hex, two
        // digits per byte.
        return mac(deviceKey).doFinal(t).joinToString("") { "%02x".format(it) }
    }

    private fun sync(saltBytes: ByteArray, keyedHash: String) = settings.upsertFromCatalog(
        OrgSettings(
            organization_id = "org-1", pin_salt = saltBytes.toByteString(), pin_kdf_iterations = iterations,
            people = listOf(KioskPerson(user_id = "u-ada", name = "Ada", keyed_hash = keyedHash, is_admin = true)),
        ),
    )

    @Test fun theKeyedHashOfTheRightPinFindsTheAdmin() = runBlocking {
        val expected = expectedKeyedHash("4711")
        sync(salt, expected)
        keys.store(deviceKey)
        val hash = settings.keyedHash("4711", keys::hmac)
        assertEquals(expected, hash)
        assertEquals("u-ada", settings.adminFor(hash!!)?.userId)
        // A wrong PIN still gives a hash, but no admin matches it.
        assertNull(settings.adminFor(settings.keyedHash("4712", keys::hmac)!!))
    }

    @Test fun noHashWithoutDeviceKeyOrUsableSalt() = runBlocking {
        sync(salt, "x")
        // No device key is stored yet, so keyedHash returns null.
        assertNull(settings.keyedHash("4711", keys::hmac))
        keys.store(deviceKey)
        // A salt one byte shorter than PinKdf.MIN_SALT_BYTES also gives null, even with the key
        // stored.
        sync(salt.copyOf(PinKdf.MIN_SALT_BYTES - 1), "x")
        assertNull(settings.keyedHash("4711", keys::hmac))
    }
}
