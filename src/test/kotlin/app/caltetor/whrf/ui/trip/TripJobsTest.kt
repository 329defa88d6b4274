/*
 * Drives the start, late-entry, end, void and tour jobs through their view models against a fresh
 * SQLite database built before each test. All view models share one outbox, boat repository and
 * logbook repository, so every write lands in the queue that outboxKinds reads. Each test seeds a
 * boat and calls submit and confirm in the order the screen would. Writes may finish after the
 * call returns, so the helpers block on a state flow until the wanted state appears. The test then
 * checks the logbook rows and the outbox payload kinds.
 */
package app.caltetor.whrf.ui.trip

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.BoatStatus
import app.caltetor.proto.v1.whrf.EngineTime
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.CrewSlot
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.DestinationsRepository
import app.caltetor.whrf.data.EquipmentRepository
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.data.SessionGroupRepository
import app.caltetor.whrf.data.SessionTypesRepository
import app.caltetor.whrf.data.WatersRepository
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.ui.DateTimeFormat
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The trip jobs through their view models, on a real in-memory database: start (with the order
 * of its checks), late entry, end (distance, engine and arrival rules), void, and a new tour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripJobsTest {
    /**
     * Fixed identity with no-op save and clear, so repositories see the organisation "org-1" that
     * the seeded boats carry.
     */
    private val storage = object : SecureStorage {
        override val deviceToken = "token"
        override val organizationId = "org-1"
        override val deviceId = "device-1"
        override fun savePostProvision(deviceToken: String, deviceId: String, organizationId: String) = Unit
        override fun clear() = Unit
    }
    private lateinit var db: WhrfDatabase
    private lateinit var outbox: OutboxRepository
    private lateinit var boats: BoatsRepository
    private lateinit var logbook: LogbookRepository

    @Before
    fun setUp() {
        // A null database name gives SQLite an in-memory database, and @Before runs before each
        // test, so no rows carry over between tests.
        db = WhrfDatabase(AndroidSqliteDriver(WhrfDatabase.Schema, ApplicationProvider.getApplicationContext(), null))
        outbox = OutboxRepository(db)
        boats = BoatsRepository(db, outbox)
        logbook = LogbookRepository(db, outbox, storage)
    }

    /**
     * Calling this again with the same id rewrites the boat. The tests use that to change damages
     * after a view model is built. A launch gets an hour meter whose last reading is "100", and
     * the end test measures readings against it.
     */
    private fun boat(
        id: String = "boat-1",
        damages: Int = 0,
        inspectionDue: String = "",
        enforcement: String = "",
        launch: Boolean = false,
    ) = boats.upsertFromCatalog(
        Boat(
            id = id, organization_id = "org-1", name = "Anna", boat_class = "2x",
            status = BoatStatus.BOAT_STATUS_ACTIVE, open_damage_count = damages,
            inspection_due_from = inspectionDue, inspection_enforcement = enforcement,
            equipment_type = if (launch) "launch" else "boat",
            engine_time = if (launch) EngineTime.ENGINE_TIME_HOUR_METER else EngineTime.ENGINE_TIME_UNSPECIFIED,
            engine_meter_last_reading = if (launch) "100" else "",
        ),
    )

    /**
     * Preselects destination "dest-1" and session type "type-1" so each submit has both. With no
     * sync engine, nothing leaves the outbox during a test.
     */
    private fun startModel(boatId: String = "boat-1") = StartTripViewModel(
        boatId = boatId,
        boatsRepository = boats,
        destinationsRepository = DestinationsRepository(db),
        watersRepository = WatersRepository(db),
        sessionTypesRepository = SessionTypesRepository(db),
        membersRepository = MembersRepository(db),
        sessionGroupRepository = SessionGroupRepository(db, outbox, storage),
        logbookRepository = logbook,
        syncEngine = null,
    ).apply {
        selectDestination("dest-1")
        selectSessionType("type-1")
    }

    /**
     * The clock is pinned to now, so the void test can put the end screen 11 minutes after the
     * trip's start without waiting.
     */
    private fun endModel(entryId: String, now: Instant = Clock.System.now()) = EndTripViewModel(
        entryId = entryId,
        logbookRepository = logbook,
        boatsRepository = boats,
        equipmentRepository = EquipmentRepository(db),
        destinationsRepository = DestinationsRepository(db),
        membersRepository = MembersRepository(db),
        damagesRepository = DamagesRepository(db, outbox, storage),
        syncEngine = null,
        now = { now },
    )

    /**
     * One member and one guest with no member id. The start test expects both to become crew rows.
     */
    private val crew = listOf(
        StartTripViewModel.CrewInput("Ada", "member-1"),
        StartTripViewModel.CrewInput("Guest", null),
    )

    /**
     * A StateFlow replays its current value, so this returns at once if the state already matches.
     * Otherwise withTimeout throws after 10 000 ms and fails the test.
     */
    private fun <T> settle(state: StateFlow<T>, done: (T) -> Boolean): T =
        runBlocking { withTimeout(10_000) { state.first(done) } }

    /**
     * Waits past Loading and Idle, so it returns the first outcome of a submit, whether success,
     * error or a question.
     */
    private fun EndTripViewModel.await(): EndTripViewModel.UiState =
        settle(state) { it !is EndTripViewModel.UiState.Loading && it !is EndTripViewModel.UiState.Idle }

    /**
     * Only payload kinds are compared, in the order nextBatch returns the rows.
     */
    private fun outboxKinds() = outbox.nextBatch().map { it.payload_kind }

    /**
     * Splits the instant's ISO text into the date and time the screen's fields take; !! fails the
     * test if a helper returns null.
     */
    private fun localDate(at: Instant) = DateTimeFormat.localDateOf(at.toString())!!
    private fun localTime(at: Instant) = DateTimeFormat.localTimeOf(at.toString())!!

    /**
     * Writes an open entry straight through the logbook, skipping the start view model's checks.
     * The id is fixed, so a second open trip in one test needs its own id.
     */
    private fun openTrip(
        id: String = "00000000-0000-4000-8000-000000000001",
        startAt: Instant = Clock.System.now() - 1.hours,
    ): String {
        logbook.startTrip(
            entryId = id, boatId = "boat-1", destinationId = "dest-1", watersId = null, sessionTypeId = "type-1",
            crew = listOf(CrewSlot(1, CrewSlot.Role.STROKE, "member-1")), startAtIso = startAt.toString(),
        )
        return id
    }

    @Test
    fun startTripAsksItsQuestionsInOrderThenWritesTheOpenEntry() {
        // The view model is built while the boat has no open damage. The second upsert adds one,
        // so submit meets a damage it has not shown yet.
        boat(inspectionDue = "2000-01-01", enforcement = "hint")
        val model = startModel()
        boat(damages = 1, inspectionDue = "2000-01-01", enforcement = "hint") // reported after opening

        // Two questions come in turn: the new damage first, then the due inspection with "hint"
        // enforcement. Each confirm moves to the next.
        model.submit(crew)
        val damage = model.state.value as StartTripViewModel.UiState.Confirm
        assertEquals(StartTripViewModel.ConfirmKind.NEW_DAMAGE, damage.kind)
        model.confirm()
        val inspection = model.state.value as StartTripViewModel.UiState.Confirm
        assertEquals(StartTripViewModel.ConfirmKind.INSPECTION, inspection.kind)
        model.confirm()
        assertEquals(StartTripViewModel.UiState.Success, settle(model.state) { it == StartTripViewModel.UiState.Success })

        val open = logbook.openEntryFor("boat-1")!!
        assertEquals("open", open.status)
        // Confirming the inspection question is recorded on the entry as an acknowledged warning.
        assertTrue(open.acknowledged_warnings.orEmpty().contains("inspection_due"))
        assertEquals(2, logbook.crewFor(open.id).size)
        // Only the entry itself is queued, not the crew rows as separate kinds.
        assertEquals(listOf("entry"), outboxKinds())

        // The boat is now out: a second start is refused before any question is asked.
        val again = startModel()
        // The boat already has an open entry, so submit fails at once.
        again.submit(crew)
        assertTrue(again.state.value is StartTripViewModel.UiState.Error)
        model.dispose(); again.dispose()
    }

    @Test
    fun refusalComesBeforeQuestionsAndWritesNothing() {
        // With "block" enforcement, submit ends in Error with no question shown, even though the
        // boat also has new damages. Neither the logbook nor the outbox is touched.
        boat(inspectionDue = "2000-01-01", enforcement = "block")
        val model = startModel()
        boat(damages = 2, inspectionDue = "2000-01-01", enforcement = "block")
        model.submit(crew)
        assertTrue(model.state.value is StartTripViewModel.UiState.Error)
        assertNull(logbook.openEntryFor("boat-1"))
        assertTrue(outboxKinds().isEmpty())
        model.dispose()
    }

    @Test
    fun lateEntryChecksArrivalAndConfirmsALongDistance() {
        boat()
        val model = startModel()
        val start = Clock.System.now() - 3.hours
        // Start three hours ago and arrival four hours ago puts arrival before start.
        model.setStartDate(localDate(start)); model.setStartTime(localTime(start))
        model.setEndDate(localDate(start - 1.hours)); model.setEndTime(localTime(start - 1.hours))
        model.submit(crew, completed = true)
        assertTrue(model.state.value is StartTripViewModel.UiState.Error) // arrival before start

        val end = start + 2.hours
        // Arrival two hours after start is valid. 180 km still triggers the DISTANCE question
        // before the closed entry is written.
        model.setEndDate(localDate(end)); model.setEndTime(localTime(end))
        model.setDistanceKm("180")
        model.submit(crew, completed = true)
        assertEquals(StartTripViewModel.ConfirmKind.DISTANCE, (model.state.value as StartTripViewModel.UiState.Confirm).kind)
        model.confirm()
        settle(model.state) { it == StartTripViewModel.UiState.Success }

        assertNull(logbook.openEntryFor("boat-1"))
        // A completed late entry is written closed, so there is no open entry, and exactly one
        // outbox row points at it.
        val row = outbox.nextBatch().single()
        val entry = logbook.byId(row.record_id)!!
        assertEquals("closed", entry.status)
        // The stored distance may use a decimal comma, so it is normalised before parsing.
        assertEquals(180.0, entry.distance_km!!.replace(',', '.').toDouble(), 0.0)
        model.dispose()
    }

    @Test
    fun endTripValidatesArrivalDistanceAndMeterThenCloses() {
        boat(launch = true)
        val id = openTrip()
        val model = endModel(id)
        val future = Clock.System.now() + 1.hours
        // Arrival one hour ahead is refused before the meter reading is judged.
        model.setEndDate(localDate(future)); model.setEndTime(localTime(future))
        model.setMeterReading("101")
        model.submit("5", "", model.crewSeats.map { it.initial })
        assertTrue(model.await() is EndTripViewModel.UiState.Error) // arrival in the future

        val now = Clock.System.now()
        model.setEndDate(localDate(now)); model.setEndTime(localTime(now))
        // 90 is below the launch's last reading of 100, so the meter error is set. Only
        // engineError is checked here.
        model.setMeterReading("90")
        model.submit("5", "", model.crewSeats.map { it.initial })
        assertNotNull(model.engineError.value) // below the last reading

        // 130 is 30 hours above 100 and is accepted only after the jump question. confirmDistance
        // answers that question too.
        model.setMeterReading("130")
        model.submit("5", "", model.crewSeats.map { it.initial })
        assertTrue(model.state.value is EndTripViewModel.UiState.ConfirmMeterJump)
        model.confirmDistance()
        settle(model.state) { it == EndTripViewModel.UiState.Success }

        val closed = logbook.byId(id)!!
        assertEquals("closed", closed.status)
        assertEquals("130", closed.engine_meter_reading)
        assertNotNull(closed.end_at)
        model.dispose()
    }

    @Test
    fun endTripAsksBeforeStoringAnImplausibleDistance() {
        boat()
        val id = openTrip()
        val model = endModel(id)
        // A non-number sets distanceError. A plain 200 instead leads to ConfirmDistance, which
        // holds the text as typed.
        model.submit("abc", "", model.crewSeats.map { it.initial })
        assertNotNull(model.distanceError.value)
        model.submit("200", "  ", model.crewSeats.map { it.initial })
        assertEquals(EndTripViewModel.UiState.ConfirmDistance("200"), model.state.value)
        model.confirmDistance()
        settle(model.state) { it == EndTripViewModel.UiState.Success }
        assertEquals(200.0, logbook.byId(id)!!.distance_km!!.replace(',', '.').toDouble(), 0.0)
        model.dispose()
    }

    @Test
    fun voidIsFreeWithinTheWindowAndNeedsAnAdminAfter() {
        boat()
        // Started now and voided at once, inside the window. The entry row is deleted and a
        // deletion is queued in its place.
        val fresh = openTrip(startAt = Clock.System.now())
        val within = endModel(fresh)
        within.voidTrip()
        settle(within.state) { it == EndTripViewModel.UiState.Success }
        assertNull(logbook.byId(fresh))
        assertEquals(listOf("deletion"), outboxKinds())

        val late = openTrip(id = "00000000-0000-4000-8000-000000000002", startAt = Clock.System.now())
        // Eleven minutes after start is past the window. Without an admin, voiding fails and keeps
        // the row; with an admin id it succeeds.
        val after = endModel(late, now = Clock.System.now() + 11.minutes)
        after.voidTrip()
        assertTrue(after.state.value is EndTripViewModel.UiState.Error)
        assertNotNull(logbook.byId(late))
        after.voidTrip(adminUserId = "admin-1")
        settle(after.state) { it == EndTripViewModel.UiState.Success }
        assertNull(logbook.byId(late))
        // The first trip's deletion is still queued, so the row is picked out by record id.
        assertEquals("admin-1", outbox.nextBatch().single { it.record_id == late }.admin_user_id)
        within.dispose(); after.dispose()
    }

    @Test
    fun newTourIsListedAndQueued() {
        val tours = SessionGroupRepository(db, outbox, storage)
        // Instant.toString is UTC ISO text, so the part before 'T' is today's UTC date.
        val today = Clock.System.now().toString().substringBefore('T')
        val id = tours.create("  Mosel  ", today, today)
        val listed = runBlocking { withTimeout(10_000) { tours.activeGroups().first { it.isNotEmpty() } } }
        // The name's surrounding spaces are trimmed before it is stored.
        assertEquals(listOf(id to "Mosel"), listed.map { it.id to it.name })
        assertEquals(listOf("session_group"), outboxKinds())
    }
}
