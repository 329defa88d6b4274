/*
 * Runs the admin jobs through the screens, from PIN entry onward: online and offline unlocking and
 * lockout, taking boats out of service and back, amending and voiding a closed trip, the list of
 * writes the server refused, and unregistering the device. Each test provisions the kiosk first
 * and then checks the server's records, read through server.store, or the repositories resolved
 * from Koin. PINs are entered digit by digit through pin(). The tests expect 123456 to unlock as
 * m-greta, 258025 as m-jonas, and 111111 to be refused with "no admin rights".
 */
package app.caltetor.whrf.jobs

import androidx.compose.ui.test.onAllNodesWithText
import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.BoatStatus
import app.caltetor.proto.v1.whrf.LogbookEntry
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.stubs.server.ClubStore
import app.caltetor.whrf.sync.RealtimeClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The admin jobs from the app's start against the sync-server stand-in (PINs: README). */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest : KioskJobTest() {
    /**
     * Taps each digit key in order and then Unlock.
     */
    private fun pin(pin: String) = steps(*pin.map { "tap $it" }.toTypedArray(), "tap Unlock")

    /** Home → admin unlocked with [pin]; the boats section lists every boat. */
    private fun unlock(pin: String) {
        steps("tap Open admin area")
        pin(pin)
        steps("wait Alte Liebe")
    }

    /**
     * Each section is reached through the menu, so the menu must be available, as it is once admin
     * is unlocked.
     */
    private fun section(name: String) = steps("tap Open menu", "tap $name")
    /**
     * Polls check for up to 20 s. compose.waitUntil throws if it still fails after that.
     */
    private fun until(check: () -> Boolean) = compose.waitUntil(20_000, check)
    /**
     * Counts every node whose text contains [text]. A result of 0 means the text is gone from the
     * screen.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    /**
     * Waits until the realtime socket reports that it is connected, so the next PIN goes to the
     * server.
     */
    private fun online() = until { koin<RealtimeClient>().connected.value }
    /**
     * single() throws unless exactly one device is registered on the server.
     */
    private val device get() = server.store.devices.values.single()
    /**
     * The !! fails the test when the server has no such boat. The message is then read as a Boat.
     */
    private fun serverBoat(id: String) = server.store.record("boats", id)!!.msg as Boat

    @Test
    fun anAdminsPinUnlocksOnlineOrOfflineAndTheSectionsSwitch() {
        provision()
        online()
        steps("tap Open admin area")
        // A PIN that is accepted but carries no admin rights is refused, and the test does not
        // expect it to count as a miss.
        pin("111111")
        steps("wait no admin rights")
        // The server checks the PIN while it is reachable: it counts the miss.
        pin("999999")
        steps("wait Wrong PIN")
        assertEquals(1, device.pinFailures)
        // The correct admin PIN resets the server's miss count to 0, as checked below.
        pin("123456")
        steps("wait Alte Liebe")
        assertEquals(0, device.pinFailures)
        section("Failed"); steps("wait No failed entries")
        section("Pods"); steps("wait No pods paired yet")
        section("Device"); steps("wait Unregister device")
        section("Boats"); steps("wait Alte Liebe")

        // Unreachable, the pulled keyed hashes decide.
        steps("tap Back")
        server.stop()
        // Waits until the socket reports disconnected, so the next PINs are checked without the
        // server.
        until { !koin<RealtimeClient>().connected.value }
        steps("tap Open admin area")
        pin("111111")
        steps("wait no admin rights")
        // 258025 works offline as well, against the hashes pulled earlier.
        pin("258025")
        steps("wait Alte Liebe")
    }

    @Test
    fun wrongPinsWaitAndTheServersBlockStopsEntry() {
        provision()
        online()
        steps("tap Open admin area")
        // The first two misses only show "Wrong PIN".
        repeat(2) { pin("999999"); steps("wait Wrong PIN") }
        pin("999999")
        // The third miss adds a waiting time before the next try.
        steps("wait Try again in")
        // Meanwhile the server has blocked this kiosk (e.g. misses reported from elsewhere).
        device.pinFailures = ClubStore.LOCKOUT
        // The next PIN is entered only after the countdown text has gone.
        until { count("Try again in") == 0 }
        pin("123456")
        // With the server's count at LOCKOUT, even the correct PIN is refused.
        steps("wait entry is blocked")
        // The block still holds after the dialog is closed and reopened.
        steps("tap Cancel", "tap Open admin area", "wait entry is blocked")
    }

    @Test
    fun boatsGoOutOfServiceAndBackAndDamageIsReportedFromTheList() {
        provision()
        unlock("123456")
        // The action uses the "label @ row" form, so Block applies to Seeadler's row.
        steps("scroll Seeadler", "tap Block @ Seeadler")
        steps("tap Back", "tap Sync now")
        // The status reaches the server only after Sync now pushes it.
        until { serverBoat("b-seeadler").status == BoatStatus.BOAT_STATUS_MAINTENANCE }
        // After Back, home no longer lists a boat in maintenance.
        assertEquals(0, count("Seeadler"))
        // The server records which admin made the change. 123456 unlocks as m-greta.
        assertEquals("m-greta", server.store.record("boats", "b-seeadler")!!.admin)

        unlock("123456")
        // Releasing it brings Seeadler back on home.
        steps("scroll Seeadler", "tap Release @ Seeadler", "tap Back", "tap Sync now", "wait Seeadler")
        until { serverBoat("b-seeadler").status == BoatStatus.BOAT_STATUS_ACTIVE }

        unlock("123456")
        // Report damage opens the damage form with Seeadler already chosen.
        steps("scroll Seeadler", "tap Report damage @ Seeadler", "wait Damaged part", "wait Seeadler")
    }

    @Test
    fun aClosedTripIsAmendedForTheAdminThenVoided() {
        provision()
        steps(
            "tap Möwe", "tap Choose…", "tap Inselrunde", "type Stroke = Greta", "wait Greta Ahrens", "tap Greta Ahrens",
            "tap Start trip", "wait since",
        )
        // Zander's trip, seeded on the water, is listed too.
        val id = runBlocking { koin<LogbookRepository>().recentTrips().first { l -> l.any { it.boat_id == "b-moewe" } } }.single { it.boat_id == "b-moewe" }.id
        steps("tap Möwe", "tap End trip")
        // End trip closes the entry, which the repository shows as "closed".
        until { koin<LogbookRepository>().byId(id)?.status == "closed" }

        // 258025 unlocks as m-jonas, whom the server records as the admin of the change below.
        unlock("258025")
        section("Trips")
        steps("wait Closed", "tap Edit @ Möwe", "tap Inselrunde", "tap Alte Mühle", "tap Save", "wait Möwe")
        // Changing the destination from Inselrunde to Alte Mühle arrives at the server as
        // d-muehle.
        until { (server.store.record("logbook_entries", id)?.msg as LogbookEntry?)?.destination_id == "d-muehle" }
        assertEquals("m-jonas", server.store.record("logbook_entries", id)!!.admin)

        unlock("258025")
        section("Trips")
        steps("wait Closed", "tap Void trip @ Möwe", "wait Void trip?", "tap Void trip")
        // Voiding deletes the local entry at once. The server's copy goes only after the next
        // sync.
        assertNull(koin<LogbookRepository>().byId(id))
        steps("tap Back", "tap Sync now")
        until { server.store.record("logbook_entries", id) == null }
    }

    @Test
    fun refusedWritesAreListedWithTheirReasonAndDismissed() {
        provision()
        // Both boats are retired on the server; the admin releases them anyway.
        server.changeCatalog("boats", "b-hanse", """{"status":"retired"}""")
        // Pulls the server's change, so locally b-hanse is retired before the admin releases it.
        steps("tap Sync now")
        until { koin<BoatsRepository>().byId("b-hanse")?.status == "retired" }
        unlock("123456")
        // Release sets the local status to active at once. The server refuses it when the write is
        // pushed.
        steps("tap Release @ Hanse")
        until { koin<BoatsRepository>().byId("b-hanse")?.status == "active" }
        // A second release. Both writes are refused, and home reports 2.
        steps("tap Release @ Alte Liebe")
        steps("tap Back", "tap Sync now", "wait The server refused 2")

        unlock("123456")
        section("Failed")
        // Each refused write is listed with the server's reason.
        steps("wait has been retired")
        assertEquals(2, count("has been retired"))
        // Remove dismisses one entry, leaving one.
        steps("tap Remove")
        until { count("has been retired") == 1 }
        // Clear all dismisses the rest, which also empties FailedWritesRepository.
        steps("tap Clear all", "wait No failed entries")
        assertEquals(emptyList<Any>(), koin<FailedWritesRepository>().list())
    }

    @Test
    fun unregisteringWipesTheKioskAndTheProvisioningScreenReturns() {
        provision()
        unlock("123456")
        section("Device")
        steps("tap Unregister device", "wait Unregister kiosk?", "tap Unregister", "wait Set up kiosk")
        // Unregistering clears the stored token.
        assertNull(koin<SecureStorage>().deviceToken)
        // Unregistering also empties the local catalog, including the boats.
        assertNull(koin<BoatsRepository>().byId("b-moewe"))
        // The kiosk pairs again with a new setup code.
        provision("STEG-EINS")
    }
}
