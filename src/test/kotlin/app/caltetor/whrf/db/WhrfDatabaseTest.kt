/*
 * Tests the generated WhrfDatabase queries directly, without any screens: the schema, the
 * org-settings upsert, a query flow that re-emits, outbox batching and retry, which boats are free
 * or out on a trip, and table wipes. JUnit builds a new instance for each test method, so each
 * test gets its own empty database from the field initializers. The driver is given a null name,
 * which opens an in-memory SQLite database.
 */
package app.caltetor.whrf.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: the database needs only a Context, not the app's Koin start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhrfDatabaseTest {
    /**
     * The schema is created when the driver is built. This driver is also used raw by
     * schemaCreatesEveryTable to read sqlite_master.
     */
    private val driver = AndroidSqliteDriver(WhrfDatabase.Schema, ApplicationProvider.getApplicationContext(), null)
    private val db = WhrfDatabase(driver)
    private val q = db.whrfDatabaseQueries

    /**
     * upsertBoat takes every column in order. Only the id and the status vary here, and the name
     * is "Boat $id", which is how selectBoatsOnWater names b1 in the on-water test.
     */
    private fun boat(id: String, status: String = "active") = q.upsertBoat(
        id, "org", "Boat $id", "1x", 0, null, null, null, null, null, status, null, null, null, null,
        0, null, "2025-01-01T00:00:00Z", null, null, "boat", 1, null, null, null, null, null, null, null, null,
    )

    @Test
    fun schemaCreatesEveryTable() {
        // SQLite's own tables and the android_metadata table that the Android driver adds are left
        // out. ORDER BY name means the test passes only if allTableNames() lists the same tables
        // in name order.
        val sql = "SELECT name FROM sqlite_master WHERE type = 'table' " +
            "AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata' ORDER BY name"
        // The mapper steps the cursor until next() reports false and collects column 0. The 0 at
        // the end is the number of bound parameters.
        val names = driver.executeQuery(null, sql, { c ->
            QueryResult.Value(buildList { while (c.next().value) add(c.getString(0)!!) })
        }, 0).value
        assertEquals(WhrfDatabase.allTableNames(), names)
    }

    @Test
    fun orgSettingsUpsertReplacesTheRowButKeepsClubworkCategories() {
        // The first upsert fills every field, including a salt and clubwork turned on (1). The
        // categories are then set through their own query.
        q.upsertOrgSettings("org", "Club", null, null, byteArrayOf(1), 1000, "2025-01-01T00:00:00Z", 1)
        q.setClubworkCategories("Boote\nHalle")
        // The second upsert clears the salt and turns clubwork off. The assertions expect the row
        // to be replaced, while the categories set earlier stay as they were.
        q.upsertOrgSettings("org", "Club 2", null, null, null, 0, "2025-02-01T00:00:00Z", 0)
        val row = q.selectOrgSettings().executeAsOne()
        assertEquals("Club 2", row.org_name)
        assertNull(row.pin_salt)
        assertEquals(0L, row.clubwork_enabled)
        assertEquals("Boote\nHalle", row.clubwork_categories)
    }

    @Test
    fun countFlowSeesAnInsert() = runBlocking {
        // UNLIMITED means send() in the collector never suspends, so an emission cannot wait on
        // the test's receive.
        val counts = Channel<Long>(Channel.UNLIMITED)
        // The flow is collected on Default, off runBlocking's thread, so the receives below can
        // wait for its emissions.
        val job = launch(Dispatchers.Default) {
            q.countOutbox().asFlow().mapToOne(Dispatchers.Default).collect { counts.send(it) }
        }
        withTimeout(5_000) {
            // The first emission is the current count (0). Waiting for it before the insert makes
            // sure the 1 comes from a re-run of the query caused by the insert.
            assertEquals(0L, counts.receive())
            // withTimeout turns a missing re-emission into a failure after 5 s instead of a hang.
            q.enqueueOutbox("r1", "entry", byteArrayOf(1), "2025-01-01T00:00:00Z", null, null)
            assertEquals(1L, counts.receive())
        }
        // The collector never ends by itself. Without cancel, runBlocking would wait for it
        // forever.
        job.cancel()
    }

    @Test
    fun outboxBatchHoldsOnlyRowsDueAtNowInOrderUpToTheLimit() {
        // All four rows are due at the same instant, so only their order of insertion can separate
        // them.
        for (r in listOf("a", "b", "c", "d")) q.enqueueOutbox(r, "entry", byteArrayOf(1), "2025-01-01T00:00:00Z", null, null)
        // Maps each record_id to its row id, because markOutboxFailed and selectOutboxRow take the
        // row id.
        val ids = q.selectOutboxBatch("2025-01-01T00:00:00Z", 10).executeAsList().associate { it.record_id to it.id }
        // Marks b failed with its next try at 00:01:00, one minute after the rows became due.
        q.markOutboxFailed("offline", "2025-01-01T00:01:00Z", ids.getValue("b"))
        fun batch(now: String, limit: Long) = q.selectOutboxBatch(now, limit).executeAsList().map { it.record_id }
        // At 00:00:30 b is not yet due, so the batch skips it.
        assertEquals(listOf("a", "c", "d"), batch("2025-01-01T00:00:30Z", 10))
        // With a limit of 2, the batch holds the first two due rows in their order, not any two.
        assertEquals(listOf("a", "c"), batch("2025-01-01T00:00:30Z", 2))
        // At 00:01:00 b is due again and comes back in second place, so the batch is not ordered
        // by due time.
        assertEquals(listOf("a", "b", "c", "d"), batch("2025-01-01T00:01:00Z", 10))
        // A single failure counts one attempt.
        assertEquals(1L, q.selectOutboxRow(ids.getValue("b")).executeAsOne().attempts)
    }

    @Test
    fun openTripTakesBoatOffAvailableAndOntoTheWater() {
        boat("b1")
        boat("b2")
        boat("b3", status = "maintenance")
        // e1 is an open trip on b1.
        q.insertEntry(
            "e1", "org", "b1", null, null, null, "2025-05-01T08:00:00Z", null, null, null, null, "open", null, null,
            null, "2025-05-01T08:00:00Z", "2025-05-01T08:00:00Z", null, null, null, null, null, null,
        )
        // e2 is open with an empty boat id. It carries its own boat name and class ("2x").
        q.insertEntry(
            "e2", "org", "", "Gastboot", null, null, "2025-05-01T09:00:00Z", null, null, null, null, "open", null, null,
            null, "2025-05-01T09:00:00Z", "2025-05-01T09:00:00Z", "2x", null, null, null, null, null,
        )
        // b1 is out on a trip and b3 is in maintenance, so only b2 is available.
        assertEquals(listOf("b2"), q.selectBoatsAvailable().executeAsList().map { it.id })
        val onWater = q.selectBoatsOnWater().executeAsList()
        // The boat with an id takes its name from the boats table ("Boat b1"). The other boat's
        // name comes from the entry itself. The expected order follows start time, 08:00 before
        // 09:00.
        assertEquals(listOf("e1" to "Boat b1", "e2" to "Gastboot"), onWater.map { it.entry_id to it.name })
        // The class of the boat without an id is also read from its entry.
        assertEquals("2x", onWater[1].boat_class)
    }

    @Test
    fun wipeEmptiesOnlyItsTable() {
        boat("b1")
        q.upsertMember("m1", "org", "Anna", "A", "Anna A", 1, "2025-01-01T00:00:00Z")
        // Only boats are wiped. The member inserted above must still be listed.
        q.wipeBoats()
        assertEquals(emptyList<Boats>(), q.selectAllBoats().executeAsList())
        assertEquals(listOf("m1"), q.selectMembersActive().executeAsList().map { it.id })
    }
}
