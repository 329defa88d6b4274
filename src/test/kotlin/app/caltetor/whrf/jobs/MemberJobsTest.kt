/*
 * Runs the member jobs through the screens and then checks what reached the server: a damage
 * report with two items and two photos, reservations with a qualification warning and a refused
 * overlap, and club work logged by a member and by an admin. Each test provisions the kiosk first
 * and then waits through stored() for the server's records of a kind. The club-work test replaces
 * the ClubworkViewModel binding in Koin with one that reads a clock the test controls, so that the
 * idle lock can be triggered without waiting.
 */
package app.caltetor.whrf.jobs

import android.graphics.BitmapFactory
import androidx.compose.ui.test.assertCountEquals
import app.caltetor.proto.v1.whrf.ClubworkEntry
import app.caltetor.proto.v1.whrf.DamageIncident
import app.caltetor.proto.v1.whrf.DamagePhoto
import app.caltetor.proto.v1.whrf.DamageReport
import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.whrf.stubs.host.KioskSteps.shows
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.clubwork.ClubworkViewModel
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Damage report, reservations and club work from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemberJobsTest : KioskJobTest() {
    /** The server's records of [kind], once [count] have arrived. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> stored(kind: String, count: Int): List<T> {
        // Waits for at least [count] records, so the returned list may hold more.
        compose.waitUntil(20_000) { server.store.records(kind).size >= count }
        // The cast is unchecked. A record of another type fails only when it is used as T.
        return server.store.records(kind) as List<T>
    }

    @Test
    fun damageReportWithPhotosFromTheActionSheet() {
        provision()
        // The first two presses of Send report are refused, first for the missing cause and then
        // for the missing part, before the fields are filled in.
        steps(
            "tap More actions for this boat @ Möwe", "tap Report damage",
            "tap Send report", "wait Choose a cause", "tap Grounding", "tap Send report", "wait Choose a part for Möwe",
            "tap Hull", "tap Take boat out of service", "type Damage details = Riss im Bug", "type Location = Steg",
            "tap Take photo", "wait Photo 1", "tap From gallery", "wait Photo 2",
            // A second item from the catalog; its card is the last, so its chips are the last matches.
            "tap Add boat or equipment", "tap Kranich · Boat", "tap Rigger", "tap High",
            "type Reported by = Lena", "tap Lena Vogt", "tap Send report",
        )
        // Home: Möwe is out of service, Kranich carries the damage chip.
        compose.waitUntil(20_000) { compose.onAllNodes(shows("Kranich") and shows("Damage")).fetchSemanticsNodes().size == 1 }
        // Möwe is gone from home because its damage took it out of service.
        compose.onAllNodes(shows("Möwe")).assertCountEquals(0)

        // Both damages belong to one incident, which holds the cause, the location and the
        // reporter.
        val incident = stored<DamageIncident>("incidents", 1).single()
        assertEquals(listOf("grounding", "Steg", "m-lena"), listOf(incident.cause, incident.location, incident.reported_by_user_id))
        // The incident's time defaults to now, entered as local date and time.
        assertTrue(Duration.between(incident.occurred_at, Instant.now()).abs() < Duration.ofMinutes(2))
        val damages = stored<DamageReport>("damages", 2).associateBy { it.equipment_id }
        // The flag is turned into a string so the three values compare as one list.
        assertEquals(listOf("hull", "Riss im Bug", "true"), damages.getValue("b-moewe").run { listOf(part, description, "$set_out_of_service") })
        assertEquals(listOf("rigger", "false"), damages.getValue("b-kranich").run { listOf(part, "$set_out_of_service") })
        // The camera's 2400 px picture arrives downscaled to 1600 px, the gallery's PNG as a JPEG.
        val photos = stored<DamagePhoto>("damage_photos", 2).sortedBy { it.position }
        // Both photos were taken before Kranich was added, so each one belongs to Möwe's report.
        assertEquals(setOf(damages.getValue("b-moewe").id), photos.map { it.damage_report_id }.toSet())
        // Decodes each stored JPEG to read its size. GraphicsMode NATIVE makes Robolectric's
        // BitmapFactory decode real pixels.
        val sizes = photos.map { p -> p.jpeg.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.run { width to height } }
        // The camera's picture is scaled down to 1600 px wide (1600 × 1200). The gallery image
        // keeps its 400 × 300.
        assertEquals(listOf(1600 to 1200, 400 to 300), sizes)
    }

    @Test
    fun reservationWithQualificationChecksAndAnOverlapRefused() {
        provision()
        // Booking Seeadler for Lena is refused outright. On Ostwind, Book first asks for a member,
        // then warns about the qualification, and "Book anyway" goes on. The last booking repeats
        // the same hours for Paul.
        steps(
            "tap More actions for this boat @ Seeadler", "tap Reserve", "tap Lena Vogt", "tap Book", "wait Booking not possible",
            "tap Back", "tap Cancel", "wait Ostwind",
            "tap More actions for this boat @ Ostwind", "tap Reserve", "tap Book", "wait Choose a member",
            "tap Lena Vogt", "tap 4 h", "type Note = Techniktraining", "tap Book", "wait Check qualification", "tap Book anyway",
            "wait Reserved", "tap More actions for this boat @ Ostwind", "tap Reservations", "wait Techniktraining", "back", "wait Ostwind",
            // The same hours again: the server refuses the overlap and the kiosk says so.
            "tap More actions for this boat @ Ostwind", "tap Reserve", "tap Paul Kröger", "tap Book", "tap Book anyway",
            "wait Booking refused", "wait The boat is already booked",
        )
        // The test waits for two reservation records and expects exactly one on b-ostwind, so the
        // refused overlap was not stored.
        val booked = stored<Reservation>("reservations", 2).single { it.equipment_id == "b-ostwind" }
        assertEquals(listOf("m-lena", "Techniktraining"), listOf(booked.booked_by_user_id, booked.notes))
        // "4 h" sets the end four hours after the start.
        assertEquals(Duration.ofHours(4), Duration.between(booked.start_at, booked.end_at))
    }

    @Test
    fun clubWorkByMemberAndAdminLocksWhenIdle() {
        // The factory's lambda reads this var, so raising it below moves the view model's clock.
        var now = System.currentTimeMillis()
        // The idle lock reads the wall clock: this test moves it on.
        loadKoinModules(module {
            // The factory replaces the app's binding before provisioning, so each
            // ClubworkViewModel built afterwards uses the test's clock.
            factory { val sync = get<SyncEngine>(); ClubworkViewModel(clubwork = get(), requestPush = { sync.requestPush() }, nowMs = { now }) }
        })
        provision()
        // Each call opens Club work again and enters a PIN.
        fun pin(keys: String) = steps("tap Club work", *keys.map { "tap $it" }.toTypedArray(), "tap Unlock")
        pin("999999")
        // 111111 logs Lena in. An empty Save is refused until the work is described. Yesterday
        // sets the date, and Bootspflege is picked from the categories.
        steps("wait Wrong PIN", *"111111".map { "tap $it" }.toTypedArray(), "tap Unlock", "wait Logged by Lena Vogt",
            "tap Save", "wait Describe the work",
            "tap Yesterday", "tap Bootspflege", "type Description = Skulls geputzt", "tap Save", "wait saved for 1 person", "wait Möwe")
        pin("123456")
        steps("wait Logged by Greta Ahrens", "wait Lena Vogt ·", "tap Save", "wait Add at least one person",
            "type Add member = Paul", "tap Paul Kröger", "type Add member = Mia", "tap Mia Schulz", "tap Half an hour more",
            "type Category = Steg streichen", "type Description = Bohlen gestrichen", "tap Save", "wait saved for 2 people", "wait Möwe")
        // Three entries are expected: Lena's, and one each for Paul and Mia from the admin's save.
        // The admin does not become one of the people.
        val work = stored<ClubworkEntry>("clubwork", 3).associateBy { it.user_id }
        val lena = work.getValue("m-lena")
        // 20 tenths is 2.0 hours, the amount saved without any change.
        assertEquals(listOf(LocalDate.now().minusDays(1).toString(), "20", "Bootspflege"), listOf(lena.worked_on, "${lena.hours_tenths}", lena.category))
        // "Half an hour more" adds 5 tenths, so 2.0 + 0.5 gives 25. The category was typed in, not
        // picked.
        assertEquals(listOf("25", "Steg streichen"), work.getValue("m-mia").run { listOf("$hours_tenths", category) })

        pin("258025")
        steps("wait Logged by Jonas Brandt")
        // Moves the view model's clock by exactly the idle limit.
        now += ClubworkViewModel.IDLE_LOCK_MS
        // Advancing the Compose clock lets the screen run again and see the moved time.
        compose.mainClock.advanceTimeBy(5_000)
        // The idle lock has brought back the PIN prompt.
        steps("wait Enter your PIN", "tap Cancel", "wait Möwe")
    }
}
