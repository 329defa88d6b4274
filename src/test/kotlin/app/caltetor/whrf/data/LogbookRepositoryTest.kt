/*
 * Runs LogbookRepository against an in-memory database with a real OutboxRepository, checking both
 * the local rows and what is queued for upload. Each test uses one fresh id and starts a trip with
 * a cox and a guest rower. It then inspects the entry, its crew and the outbox items filtered to
 * that id, decoding their payloads as LogbookEntry or Deletion.
 */
package app.caltetor.whrf.data

import android.app.Application
import app.caltetor.proto.v1.whrf.CrewRole
import app.caltetor.proto.v1.whrf.Deletion
import app.caltetor.proto.v1.whrf.EntryStatus
import app.caltetor.proto.v1.whrf.LogbookEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogbookRepositoryTest {
    private val driverAndDb = inMemoryDb()
    private val db = driverAndDb.second
    private val outbox = OutboxRepository(db)
    private val logbook = LogbookRepository(db, outbox, ProvisionedStorage())
    private val crew = listOf(
        CrewSlot(1, CrewSlot.Role.COX, userId = "u-cox"),
        CrewSlot(2, CrewSlot.Role.ROWER, guestName = "Gast"),
    )
    private val id = newRecordId()

    @After fun close() = driverAndDb.first.close()

    /**
     * Keeps only this test's items from the next batch. queuedEntry also requires exactly one of
     * them, through single().
     */
    private fun queued() = outbox.nextBatch().filter { it.record_id == id }
    private fun queuedEntry() = LogbookEntry.ADAPTER.decode(queued().single().payload)

    private fun start() = logbook.startTrip(
        entryId = id, boatId = "boat-1", destinationId = "dest-1", watersId = null,
        sessionTypeId = null, crew = crew, startAtIso = "2026-05-01T08:00:00Z",
    )

    @Test fun startAndCloseWriteTheEntryAndQueueBothStates() {
        start()
        val open = logbook.openEntryFor("boat-1")!!
        assertEquals(id to "open", open.id to open.status)
        assertEquals(listOf("cox", "rower"), logbook.crewFor(id).sortedBy { it.seat_position }.map { it.role })
        val started = queuedEntry()
        assertEquals(EntryStatus.ENTRY_STATUS_OPEN, started.status)
        assertEquals("boat-1", started.boat_id)
        // organization_id is not an argument of startTrip; it comes from ProvisionedStorage.
        assertEquals("org-1", started.organization_id)
        assertEquals(listOf(CrewRole.CREW_ROLE_COX, CrewRole.CREW_ROLE_ROWER), started.crew.map { it.role })

        logbook.closeTrip(id, distanceKm = "12.5", comments = "ok", endAtIso = "2026-05-01T10:00:00Z")
        val row = logbook.byId(id)!!
        assertEquals("closed", row.status)
        assertEquals("2026-05-01T10:00:00Z", row.end_at)
        assertNull(logbook.openEntryFor("boat-1"))
        val rows = queued()
        // Start and close are queued as separate items, with the close last.
        assertEquals(2, rows.size)
        val closed = LogbookEntry.ADAPTER.decode(rows.last().payload)
        assertEquals(EntryStatus.ENTRY_STATUS_CLOSED, closed.status)
        assertEquals("12.5", closed.distance_km)
        // The crew seeded at the start travels with the close.
        assertEquals(2, closed.crew.size)
    }

    @Test fun amendReplacesTheQueuedUploadAndTheCrew() {
        start()
        logbook.amendOpenTrip(
            entryId = id, destinationId = "dest-2", watersId = null, sessionTypeId = null,
            crew = crew.take(1), boatCaptainUserId = "u-cox", startAtIso = "2026-05-01T08:30:00Z",
            sessionGroupId = null,
        )
        // The amended crew replaces the old one rather than adding to it, so one slot remains.
        assertEquals(1, logbook.crewFor(id).size)
        // single() in queuedEntry shows the amend replaced the start's queued upload instead of
        // adding a second item.
        val amended = queuedEntry()
        assertEquals("dest-2", amended.destination_id)
        assertEquals("u-cox", amended.boat_captain_user_id)
        assertEquals(EntryStatus.ENTRY_STATUS_OPEN, amended.status)
        assertEquals(1, amended.crew.size)
    }

    @Test fun voidDropsTheRowsAndQueuesOnlyADeletion() {
        start()
        // Voiding removes the entry and its crew locally and leaves only a deletion in the outbox,
        // tagged with the admin.
        logbook.voidTrip(id, adminUserId = "admin-1")
        assertNull(logbook.byId(id))
        assertTrue(logbook.crewFor(id).isEmpty())
        val row = queued().single()
        assertEquals(OutboxRepository.PayloadKind.DELETION.wire, row.payload_kind)
        assertEquals("admin-1", row.admin_user_id)
        assertEquals(Deletion(table = "logbook_entries", record_id = id), Deletion.ADAPTER.decode(row.payload))
    }

    @Test fun anUnprovisionedDeviceRecordsNothing() {
        // Storage without an organization id. startTrip must throw before writing anything, which
        // is checked through the normal repository on the same database.
        val unpaired = LogbookRepository(db, outbox, ProvisionedStorage(organizationId = null))
        assertThrows(IllegalArgumentException::class.java) {
            unpaired.startTrip(id, "boat-1", null, null, null, crew)
        }
        assertNull(logbook.byId(id))
        assertTrue(queued().isEmpty())
    }
}
