/*
 * Runs the sync jobs through the screens while the test changes the server's state: a status
 * change pushed and acknowledged, a booking refused, alerts and catalog changes sent over the
 * socket, a boat claimed on another kiosk, and a revoked or outdated kiosk that keeps its unsynced
 * booking. Server commands are given as "server …" steps. Outcomes are read from the screen, from
 * server.store and from OutboxRepository.
 */
package app.caltetor.whrf.jobs

import androidx.compose.ui.test.onAllNodesWithText
import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.BoatStatus
import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.whrf.data.OutboxRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sync jobs from the app's start against the sync-server stand-in (the steps files under stubs/steps/ do the same). */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest : KioskJobTest() {
    /**
     * Unlocks admin with 123456. "Report damage" shows that the admin view is open.
     */
    private fun admin() = steps("tap Open admin area", *"123456".map { "tap $it" }.toTypedArray(), "tap Unlock", "wait Report damage")

    /** Books the launch Lotse (its tile's action sheet) for Lena Vogt. */
    private fun bookLotse() = steps("tap More actions for this boat @ Lotse", "tap Reserve", "tap Lena Vogt", "tap Book")

    /**
     * Waits up to 20 s until no node contains [text].
     */
    private fun gone(text: String) = compose.waitUntil(20_000) {
        // useUnmergedTree also finds text inside nodes that are merged into a parent.
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
    }

    /**
     * The type check skips any record that is not a Reservation.
     */
    private fun lenasLotseBookingsOnServer() =
        server.store.records("reservations").count { it is Reservation && it.equipment_id == "b-lotse" && it.booked_by_user_id == "m-lena" }

    @Test
    fun aStatusChangeReachesTheServerAndIsAcked() {
        provision()
        admin()
        // "Not synced" shows the change waiting in the outbox. "Up to date" follows once the
        // server has acknowledged it.
        steps("scroll Seeadler", "tap Block @ Seeadler", "wait Release", "tap Back", "wait Not synced", "tap Sync now", "wait Up to date")
        val seeadler = server.store.records("boats").single { (it as Boat).id == "b-seeadler" } as Boat
        assertEquals(BoatStatus.BOAT_STATUS_MAINTENANCE, seeadler.status)
        // The acknowledgement removes the write from the outbox.
        assertEquals(0L, koin<OutboxRepository>().pendingCount())
    }

    @Test
    fun aRefusedBookingShowsAsAlertAndInFailedWrites() {
        provision()
        // Seeds an approved booking of Lotse from 2020 to 2099, so any new booking overlaps it and
        // is refused.
        server.changeCatalog("reservations", "r-dauer",
            """{"equipment_id":"b-lotse","booked_by_user_id":"m-jonas","start_at":"2020-01-01T00:00:00Z","end_at":"2099-12-31T00:00:00Z","status":"approved"}""")
        bookLotse()
        steps("wait Booking refused: Lotse", "wait The server refused 1 entry")
        admin()
        steps("tap Open menu", "tap Failed", "wait Reservierung · Lotse")
        // The refused booking never reached the server.
        assertEquals(0, lenasLotseBookingsOnServer())
    }

    @Test
    fun serverAlertsAndCatalogChangesArriveOverTheSocket() {
        provision()
        // The alert arrives over the socket without a pull.
        server.sendAlert("Hochwasser", "Steg gesperrt", severity = "warning")
        steps("wait Hochwasser", "wait Steg gesperrt", "tap Dismiss")
        gone("Hochwasser")
        // A delta broadcast, not a pull (the next one is minutes away).
        server.changeCatalog("boats", "b-moewe", """{"name":"Möwe II"}""")
        steps("wait Möwe II")
    }

    @Test
    fun aBoatClaimedOnAnotherKioskShowsInUseUntilReleased() {
        provision()
        // A claim by another kiosk marks Möwe as in use here and blocks starting a trip.
        steps("server kiosk STEG-EINS claim b-moewe", "wait In use", "tap Möwe", "wait Out from another kiosk", "tap Cancel")
        steps("server kiosk STEG-EINS release b-moewe")
        // The release clears the mark.
        gone("In use")
    }

    @Test
    fun aRevokedKioskAsksForANewCodeAndKeepsItsUnsyncedBooking() {
        provision()
        // During the outage, the booking stays in the outbox.
        steps("server outage on")
        bookLotse()
        // The revocation is met only on the first sync after the outage, while the booking is
        // still unsent.
        steps("wait Sync failing", "server revoke", "server outage off", "tap Sync now")
        // The disconnected screen counts the writes still waiting.
        steps("wait Kiosk disconnected", "wait 1 entry on this kiosk has not been synced yet")
        // Reconnecting with a new code keeps the outbox, so the booking is pushed.
        steps("type Setup code = STEG-ZWEI", "tap Reconnect", "wait Möwe", "wait Up to date")
        // Exactly one booking of Lena's reached the server, so it was not lost and not sent twice.
        assertEquals(1, lenasLotseBookingsOnServer())
    }

    @Test
    fun anOutdatedKioskShowsTheUpdateScreenUntilTheMinimumIsLowered() {
        provision()
        steps("server outage on")
        bookLotse()
        // The minimum 9.0.0 is above the installed 0.1.12, so the next sync shows the update
        // screen.
        steps("wait Sync failing", "server min-version 9.0.0", "server outage off", "tap Sync now")
        steps("wait Update required", "wait Installed: 0.1.12", "wait 1 entry is not synced yet")
        // Once the minimum is removed, Try again syncs and pushes the waiting booking.
        steps("server min-version none", "tap Try again", "wait Möwe", "wait Up to date")
        assertEquals(1, lenasLotseBookingsOnServer())
    }
}
