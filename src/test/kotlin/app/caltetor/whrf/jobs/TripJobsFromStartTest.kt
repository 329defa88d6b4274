/*
 * Drives the kiosk UI end to end from a provisioned start through scripted taps and typing, then
 * checks what the server side recorded for logbook entries and boats. Each test calls provision()
 * first, then form() to pick a boat, a destination and a crew, then steps() for the rest of the
 * flow. Sync to the server runs asynchronously, so until() polls for up to 20 seconds before any
 * assertion reads the server's store. Entry ids come from the local repository or database, and
 * the server record is looked up under the id the kiosk created, while boat claims are watched
 * through server.claimedBoats.
 */
package app.caltetor.whrf.jobs

import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.EntryStatus
import app.caltetor.proto.v1.whrf.LogbookEntry
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.ui.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trip jobs from the app's start against the server stand-in (club.json's boats, trips and rules). */
@RunWith(RobolectricTestRunner::class)
class TripJobsFromStartTest : KioskJobTest() {
    /**
     * Polls the check through the compose test rule for up to 20 000 ms, so assertions on server
     * state run only after the sync has landed.
     */
    private fun until(check: () -> Boolean) = compose.waitUntil(20_000, check)
    /**
     * Yields null while the entry has not reached the server, or after it was removed there; the
     * nullable cast lets a missing record pass through as null, and several tests wait on exactly
     * that.
     */
    private fun onServer(id: String) = server.store.record("logbook_entries", id)?.msg as LogbookEntry?
    private fun openId(boatId: String) = koin<LogbookRepository>().openEntryFor(boatId)!!.id
    /**
     * single() throws unless exactly one row comes back. It is used right after a past trip is
     * logged or a trip is ended, when that trip is the most recent one.
     */
    private fun lastTripId() = koin<WhrfDatabase>().whrfDatabaseQueries.selectRecentTrips(1).executeAsList().single().id
    /**
     * A seat with an empty user_id falls back to guest_name, so a crew of one member and one guest
     * reads as a member id followed by the guest's name.
     */
    private fun crew(e: LogbookEntry) = e.crew.map { it.user_id.ifEmpty { it.guest_name } }

    /** Opens the start screen of [boat] (or the one shown), picks [destination] and fills the seats. */
    private fun form(boat: String?, destination: String, vararg seats: Pair<String, String>) {
        // A null boat skips this tap and keeps the screen already shown, as after the foreign-boat
        // dialog or the past-trip action.
        boat?.let { steps("tap $it") }
        steps("tap Destination", "tap $destination")
        // A member is picked from the suggestions to the first name, any other name is a guest.
        seats.forEach { (seat, name) ->
            if (name in MEMBERS) steps("type $seat = ${name.substringBefore(' ')}", "tap $name") else steps("type $seat = $name")
        }
    }

    private companion object {
        /**
         * Names in this set are entered by typing only their first word and tapping the
         * suggestion. Any other name is typed in full and becomes a guest seat.
         */
        val MEMBERS = setOf("Lena Vogt", "Mia Schulz")
    }

    @Test
    fun aClubBoatIsClaimedWhileOpenAndItsTripWithCrewReachesTheServer() {
        provision()
        form("Kranich", "Schleuse (Wende vor der Schleuse)", "Stroke" to "Lena Vogt", "Bow" to "Gustav Gast")
        // The boat is claimed on the server while the start form is still open. The claim is
        // dropped again once the trip has started, which the wait after the start steps checks.
        until { "b-kranich" in server.claimedBoats }
        // The boat's inspection is due, so starting raises a warning. Taking the boat anyway
        // records "inspection_due" among the acknowledged warnings asserted below.
        steps("tap 1 h", "tap Start trip", "wait Inspection due", "tap Take it anyway", "wait Due ")
        until { "b-kranich" !in server.claimedBoats }
        val id = openId("b-kranich")
        until { onServer(id) != null }
        val e = onServer(id)!!
        assertEquals(EntryStatus.ENTRY_STATUS_OPEN, e.status)
        assertEquals(listOf("m-lena", "Gustav Gast"), crew(e))
        assertEquals(listOf("inspection_due"), e.acknowledged_warnings)
        assertTrue(e.expected_return_at != null)
    }

    @Test
    fun aReservationOfOthersIsAskedAndAMissingQualificationBlocks() {
        provision()
        form("Reiher", "Inselrunde", "Stroke" to "Lena Vogt")
        // A reservation by another member is only asked about, and the user backs out of it. The
        // second boat needs a qualification the rower lacks, which blocks the start outright.
        // Neither boat ends up with an open entry.
        steps("tap Start trip", "wait reserved by Jonas Brandt", "tap Back", "tap Cancel", "wait Zander")
        form("Kormoran", "Inselrunde", "Stroke" to "Lena Vogt")
        steps("tap Start trip", "wait Trip not possible", "wait Küstenruderschein", "tap Back")
        assertTrue(koin<LogbookRepository>().openEntryFor("b-reiher") == null && koin<LogbookRepository>().openEntryFor("b-kormoran") == null)
    }

    @Test
    fun safetyAndQualificationWarningsShowTogetherAndStartAnyway() {
        provision()
        // Raising the gauge reading makes the high-water warning appear together with the cox
        // qualification warning. Both are acknowledged, in that order.
        server.changeCatalog("trip_safety", "-", """{"gauge_reading":{"value_cm":480}}""")
        form("Seeadler", "Caltetor-Fluss", "Cox" to "Lena Vogt", "Stroke" to "Mia Schulz")
        steps("tap Start trip", "wait High water", "wait Steuerleute", "tap Start anyway", "wait Captain Lena Vogt")
        val id = openId("b-seeadler")
        until { onServer(id) != null }
        assertEquals(listOf("water_level_high", "qualification_warning"), onServer(id)!!.acknowledged_warnings)
    }

    @Test
    fun aForeignBoatTripClaimsNoBoatAndCarriesItsName() {
        provision()
        // A foreign boat is entered by name and class only and has no boat id. Its open entry is
        // therefore found under the empty id, and no server claim is made.
        steps("tap Other boat", "type Boat name = Gastboot Hamburg", "type Boat class = 2x", "tap Continue")
        form(null, "Stadtsee", "Stroke" to "Mia Schulz", "Bow" to "Erika Gast")
        steps("tap Start trip", "wait Zander")
        val id = openId("")
        until { onServer(id) != null }
        assertEquals("Gastboot Hamburg", onServer(id)!!.foreign_boat_name)
        assertEquals(listOf("m-mia", "Erika Gast"), crew(onServer(id)!!))
        assertTrue(server.claimedBoats.isEmpty())
    }

    @Test
    fun aLateEntryOfTheLaunchKeepsItsMeterReadings() {
        provision()
        steps("tap More actions for this boat @ Lotse", "tap Log past trip")
        form(null, "Inselrunde", "Driver" to "Lena Vogt")
        // Three submissions happen in order. An arrival date before the start is refused first,
        // then an end meter reading below the start reading. Only the third, with 1236,5, is
        // logged. The readings are typed with a decimal comma and stored with a dot, so "1234,5"
        // becomes "1234.5".
        steps("type Time = 00:00", "type Meter reading start = 1234,5", "type Meter reading end = 1230", "type Date #2 = 2020-01-01", "tap Log past trip",
            "wait Arrival is before the start.", "type Date #2 = ${java.time.LocalDate.now()}", "tap Log past trip",
            "wait Lower than the start reading", "type Meter reading end = 1236,5", "tap Log past trip", "wait Recent trips")
        val id = lastTripId()
        until { onServer(id) != null }
        val e = onServer(id)!!
        assertEquals(EntryStatus.ENTRY_STATUS_CLOSED, e.status)
        assertEquals("1234.5" to "1236.5", e.engine_meter_start_reading to e.engine_meter_reading)
    }

    @Test
    fun aLoggedPastTripShowsInRecentTripsAndStatistics() {
        provision()
        steps("tap More actions for this boat @ Möwe", "tap Log past trip")
        form(null, "Alte Mühle", "Stroke" to "Mia Schulz")
        // A distance of 160 km asks for confirmation before the trip is logged. The trip then
        // appears in recent trips, and in the statistics as 160,0 km for the rower.
        steps("type Time = 00:00", "type Distance = 160", "tap Log past trip", "wait unusually far", "tap Yes, 160 km",
            "wait Zander", "tap Recent trips", "wait 160 km", "back", "tap Statistics", "wait Mia Schulz", "wait 160,0 km")
    }

    @Test
    fun endingATripChecksTheArrivalAndClosesItWithTheCrewChangeAndADamageReport() {
        provision()
        // Ends the preloaded open trip t-zander. An arrival date the kiosk rejects as before the
        // start is refused first. The crew is then changed to one member, a comment is added and a
        // damage is reported. As a result the server shows the new crew, and the boat's open
        // damage count reaches 1.
        steps("tap Zander", "wait 16,0", "type Arrival date = 2025-12-31", "tap End trip", "wait Arrival is before the start",
            "type Arrival date = ${DateTimeFormat.nowLocalDate()}", "type Stroke = Mia", "tap Mia Schulz", "type Comment = Windig",
            "tap Report damage", "tap Rigger", "tap Grounding", "tap End trip", "wait No boats on water")
        until { onServer("t-zander")?.status == EntryStatus.ENTRY_STATUS_CLOSED }
        val e = onServer("t-zander")!!
        assertEquals(listOf("m-mia"), crew(e))
        assertEquals("16.0" to "Windig", e.distance_km to e.comments)
        until { (server.store.record("boats", "b-zander")!!.msg as Boat).open_damage_count == 1 }
    }

    @Test
    fun endingALaunchTripAsksBeforeAFarMeterReading() {
        provision()
        form("Lotse", "Inselrunde", "Driver" to "Lena Vogt")
        // An end meter reading far above the last one asks for confirmation, and the trip is then
        // closed with that reading.
        steps("tap Start trip", "wait Driver Lena Vogt", "tap Lotse", "type Meter reading = 1300", "tap End trip",
            "wait far above the last one", "tap Yes, 1300", "wait Zander")
        val id = lastTripId()
        until { onServer(id)?.status == EntryStatus.ENTRY_STATUS_CLOSED }
        assertEquals("1300", onServer(id)!!.engine_meter_reading)
    }

    @Test
    fun anOpenTripIsAmendedFromEndTripAndVoidedWithinTenMinutes() {
        provision()
        form("Möwe", "Inselrunde", "Stroke" to "Lena Vogt")
        // The open trip's destination is changed through the end-trip screen. The test waits for
        // the server copy to carry the new destination id before voiding the trip.
        steps("tap Start trip", "wait Zander", "tap Möwe", "wait 12,5", "tap Edit trip", "tap Destination", "tap Alte Mühle", "tap Save",
            "wait Zander")
        val id = openId("b-moewe")
        until { onServer(id)?.destination_id == "d-muehle" }
        // Right after the start, voiding needs only a confirming tap. The entry then disappears
        // from the server.
        steps("tap Möwe", "wait 16,0", "tap Void trip", "tap Tap to confirm")
        until { onServer(id) == null }
    }

    @Test
    fun afterTenMinutesATripIsVoidedWithAnAdminPin() {
        provision()
        // For this preloaded trip, voiding asks for the admin PIN, which is entered one keypad
        // digit at a time.
        steps("tap Zander", "tap Void with admin PIN", "wait admin PIN is needed")
        "123456".forEach { steps("tap $it") }
        steps("tap Unlock", "wait No boats on water")
        until { onServer("t-zander") == null }
    }

    @Test
    fun toursAreListedAndANewOneIsCheckedBeforeItIsCreated() {
        provision()
        // Each Create is refused until the form is valid. An empty name, a first day not written
        // as YYYY-MM-DD, a last day before the first, and September 31 each show their message.
        // The valid range is finally shown as dd.MM.yyyy.
        steps("tap Tours", "wait Sommerwanderfahrt Elbe", "tap New tour", "tap Create", "wait Enter a name",
            "type Name = Herbstfahrt Havel", "type First day = 2027-9-1", "tap Create", "wait YYYY-MM-DD",
            "type First day = 2027-09-05", "type Last day = 2027-09-01", "tap Create", "wait end is before the start",
            "type Last day = 2027-09-31", "tap Create", "wait YYYY-MM-DD",
            "type Last day = 2027-09-07", "tap Create", "wait 05.09.2027 – 07.09.2027")
    }
}
