/*
 * Tests the catalog pull path. PullWorker asks SyncClient for pages through a MockEngine, and
 * CatalogApplier writes each delta into repositories that share one in-memory database, while
 * CursorRepository keeps a token per table. The first test follows two pages and checks the rows,
 * the tombstones and the stored cursors. The second calls the applier directly with a delta whose
 * boats, equipment and tombstones overlap.
 */
package app.caltetor.whrf.sync

import android.app.Application
import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.CatalogDelta
import app.caltetor.proto.v1.whrf.Cursor
import app.caltetor.proto.v1.whrf.CursorMap
import app.caltetor.proto.v1.whrf.Equipment
import app.caltetor.proto.v1.whrf.Member
import app.caltetor.proto.v1.whrf.PullRequest
import app.caltetor.proto.v1.whrf.PullResponse
import app.caltetor.proto.v1.whrf.Tombstone
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.CursorRepository
import app.caltetor.whrf.data.DestinationsRepository
import app.caltetor.whrf.data.EquipmentRepository
import app.caltetor.whrf.data.KioskPrefs
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.ProvisionedStorage
import app.caltetor.whrf.data.QualificationStore
import app.caltetor.whrf.data.ReservationsRepository
import app.caltetor.whrf.data.SessionGroupRepository
import app.caltetor.whrf.data.SessionTypesRepository
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.data.TripSafetyStore
import app.caltetor.whrf.data.WatersRepository
import app.caltetor.whrf.data.inMemoryDb
import app.caltetor.whrf.net.SyncClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogPullTest {
    /**
     * Every repository is built on this one database, so the applier's writes are visible to the
     * direct reads in the assertions.
     */
    private val db = inMemoryDb().second
    private val storage = ProvisionedStorage()
    private val outbox = OutboxRepository(db)
    private val boats = BoatsRepository(db, outbox)
    private val members = MembersRepository(db)
    private val equipment = EquipmentRepository(db)
    private val cursors = CursorRepository(db)
    private val logbook = LogbookRepository(db, outbox, storage)
    /**
     * The applier receives every catalog repository and store, but only boats, members and
     * equipment are read back here.
     */
    private val applier = CatalogApplier(
        db, boats, DestinationsRepository(db), WatersRepository(db), SessionTypesRepository(db), members, logbook,
        SessionGroupRepository(db, outbox, storage), SettingsRepository(db), ReservationsRepository(db, outbox, storage),
        TripSafetyStore(KioskPrefs(db)), QualificationStore(KioskPrefs(db)), equipment,
    )

    @Test
    fun pulledPagesLandInTheTablesWithTheirTombstonesAndCursors() = runBlocking {
        val sentCursors = mutableListOf<Map<String, String>>()
        val engine = MockEngine { req ->
            val pull = PullRequest.ADAPTER.decode(req.body.toByteArray())
            // Records the cursors sent on each call. The first call has an empty boats token, and
            // the second carries the c1 that page one returned.
            sentCursors += pull.cursors!!.cursors.associate { it.table to it.token }
            // The first request gets page one with has_more set. Every later request gets page
            // two, which leaves has_more unset, so only two requests are made.
            val page = if (sentCursors.size == 1) {
                PullResponse(
                    delta = CatalogDelta(
                        boats = listOf(Boat(id = "b1", name = "Ahoi"), Boat(id = "b2", name = "Bora")),
                        members = listOf(Member(id = "m1", first_name = "Anna"), Member(id = "m2", first_name = "Ben")),
                    ),
                    next_cursors = CursorMap(listOf(Cursor("boats", "c1"), Cursor("members", "c1"))),
                    has_more = true,
                )
            } else {
                PullResponse(
                    delta = CatalogDelta(
                        boats = listOf(Boat(id = "b1", name = "Ahoi II")),
                        tombstones = listOf(Tombstone("boats", "b2"), Tombstone("members", "m1")),
                    ),
                    next_cursors = CursorMap(listOf(Cursor("boats", "c2"))),
                )
            }
            respond(page.encode(), HttpStatusCode.OK, headersOf("Content-Type", "application/x-protobuf"))
        }
        val client = SyncClient(HttpClient(engine), "https://sync.example", { "token-1" }) { _, _ -> }

        // A single tickSafely call runs through both pages and is expected to return true.
        assertTrue(PullWorker(client, applier, logbook, cursors, storage).tickSafely("dev-1"))

        assertEquals(listOf("", "c1"), sentCursors.map { it["boats"] })
        assertEquals("Ahoi II", boats.byId("b1")?.name)
        assertNull(boats.byId("b2"))
        assertNull(members.byId("m1"))
        // The stored display name is "Ben" although only first_name was sent.
        assertEquals("Ben", members.byId("m2")?.display_name)
        assertEquals("c2", cursors.get("boats"))
        assertEquals("c1", cursors.get("members"))
    }

    @Test
    fun boatsAndEquipmentShareIdsAndTombstonesWinOverUpsertsOfTheSameDelta() = runBlocking {
        // Boat "x" and equipment "x" share an id, and b1 is upserted and tombstoned in the same
        // delta.
        applier.apply(
            CatalogDelta(
                boats = listOf(Boat(id = "b1", name = "Ahoi"), Boat(id = "x", name = "Hull")),
                equipment = listOf(Equipment(id = "x", name = "Trailer")),
                tombstones = listOf(Tombstone("boats", "b1")),
            ),
        )
        assertNull(boats.byId("b1"))
        // The shared id ends up only in equipment, as the one row that equipment.all() emits
        // first.
        assertNull(boats.byId("x"))
        assertEquals(listOf("x"), equipment.all().first().map { it.id })
    }
}
