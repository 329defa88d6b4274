/*
 * Builds AdminPinGate over the Koin test graph. Its synced offline set holds two people whose PIN
 * hashes are derived with PinKdf from a fixed salt and the same in-memory HMAC key that the gate
 * is given. An online flag, a stubbed server PIN check and a clock advanced by hand are passed in
 * as lambdas. The tests cover three things: a server match wins while online, a missing server
 * answer falls back to the offline set and its admin check, and repeated wrong PINs earn a growing
 * wait and then a block.
 */
package app.caltetor.whrf.ui.admin

import android.app.Application
import app.caltetor.proto.v1.whrf.KioskPerson
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.proto.v1.whrf.PinCheckResponse
import app.caltetor.proto.v1.whrf.PinCheckResult
import app.caltetor.whrf.data.PinKdf
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.data.SettingsRepository.AdminIdentity
import app.caltetor.whrf.ui.TestKeys
import app.caltetor.whrf.ui.uiTestKoin
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdminPinGateTest {
    private val keys = TestKeys()
    private val koin = uiTestKoin(keys = keys)
    private var nowMs = 1_000_000L
    /**
     * The same salt is stored in the settings and used for hashing, so the gate's recomputed hash
     * can match the stored one.
     */
    private val salt = ByteArray(16) { 7 }

    @After fun close() = koin.close()

    /** The synced offline set: an admin with PIN "ADMIN1" and a member with PIN "MEMB01". */
    private fun gate(
        online: Boolean,
        pinCheck: suspend (String) -> PinCheckResponse? = { null },
    ): AdminPinGate {
        // keyed_hash is computed with the very TestKeys instance handed to the gate, so offline
        // checks use the same key.
        fun person(id: String, name: String, pin: String, admin: Boolean) = KioskPerson(
            user_id = id, name = name, is_admin = admin,
            keyed_hash = PinKdf.keyedHex(pin, salt, PinKdf.MIN_ITERATIONS, keys::hmac)!!,
        )
        koin.get<SettingsRepository>().upsertFromCatalog(
            OrgSettings(
                organization_id = "org-1",
                pin_salt = salt.toByteString(),
                pin_kdf_iterations = PinKdf.MIN_ITERATIONS,
                people = listOf(person("a1", "Ada", "ADMIN1", true), person("m1", "Max", "MEMB01", false)),
            ),
        )
        // The default pinCheck returns null, which the fallback test relies on to mean the server
        // gave no answer.
        return AdminPinGate(koin.get(), koin.get(), keys, pinCheck = pinCheck, online = { online }, nowMs = { nowMs })
    }

    @Test fun onlineMatchUnlocksWithTheServersPerson() = runBlocking {
        // "a9" is not in the synced set, so an Ok naming it can only come from the server's
        // answer.
        val gate = gate(online = true) {
            PinCheckResponse(result = PinCheckResult.PIN_CHECK_RESULT_MATCH, person = KioskPerson(user_id = "a9", name = "Server", is_admin = true))
        }
        assertEquals(AdminPinGate.Result.Ok(AdminIdentity("a9", "Server", true)), gate.verify("anything"))
    }

    @Test fun offlineFallbackChecksTheSyncedSetAndItsAdminTier() = runBlocking {
        // Online without an answer falls back like offline does.
        for (gate in listOf(gate(online = false), gate(online = true))) {
            // The lowercase "admin1" still matches "ADMIN1", so entered PINs are matched
            // regardless of case.
            assertEquals(AdminPinGate.Result.Ok(AdminIdentity("a1", "Ada", true)), gate.verify("admin1"))
            // With adminOnly left at its default, a correct member PIN gives NotAdmin rather than
            // Ok.
            assertEquals(AdminPinGate.Result.NotAdmin, gate.verify("MEMB01"))
            assertEquals(AdminPinGate.Result.Ok(AdminIdentity("m1", "Max", false)), gate.verify("MEMB01", adminOnly = false))
        }
    }

    @Test fun wrongPinsEarnAWaitThenABlock() = runBlocking {
        val gate = gate(online = false)
        // Wrong carries the wait in seconds: the first two misses cost nothing and the third costs
        // 10.
        assertEquals(AdminPinGate.Result.Wrong(0), gate.verify("WRONG1"))
        assertEquals(AdminPinGate.Result.Wrong(0), gate.verify("WRONG1"))
        assertEquals(AdminPinGate.Result.Wrong(10), gate.verify("WRONG1"))
        // Even the right PIN waits out the penalty.
        assertEquals(AdminPinGate.Result.Locked(10), gate.verify("ADMIN1"))
        // 10 seconds later the wait has passed and the right PIN unlocks again.
        nowMs += 10_000
        assertEquals(AdminPinGate.Result.Ok(AdminIdentity("a1", "Ada", true)), gate.verify("ADMIN1"))

        // Ten minutes pass after each miss so that every wait expires; the block therefore comes
        // from the number of misses, not from an unexpired wait.
        repeat(PinPenalty.LOCKOUT_ATTEMPTS) { gate.verify("WRONG1"); nowMs += 600_000 }
        assertEquals(AdminPinGate.Result.Blocked, gate.verify("ADMIN1"))
    }
}
