/*
 * Drives PushWorker against an in-memory outbox and failed-writes table, using a fake push API
 * whose answer the test swaps between drains. It also uses a realtime channel that reports itself
 * disconnected and throws if asked to push. The first drain gets NetworkUnavailable; the second
 * gets one response that mixes an ack with several kinds of refusal. The test then checks the
 * requests that were shipped, the rows recorded as failed writes, the refusals reported to the
 * listener and the rows left parked with their last error. The listener only records what it is
 * told, in the test's own list and counter.
 */
package app.caltetor.whrf.sync

import android.app.Application
import app.caltetor.proto.v1.whrf.EquipmentStatusChange
import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse
import app.caltetor.proto.v1.whrf.SyncAck
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.OutboxRepository.PayloadKind
import app.caltetor.whrf.data.ProvisionedStorage
import app.caltetor.whrf.data.inMemoryDb
import app.caltetor.whrf.db.Outbox
import app.caltetor.whrf.net.SyncPushApi
import app.caltetor.whrf.net.SyncResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushOutcomeTest {
    private val db = inMemoryDb().second
    private val outbox = OutboxRepository(db)
    private val failedWrites = FailedWritesRepository(db)
    private val refused = mutableListOf<String>()
    /**
     * Counts onAppOutdated calls; the test expects exactly one, even though refusals name several
     * records.
     */
    private var outdated = 0
    private val listener = object : PushOutcomeListener {
        override fun onRefused(row: Outbox, code: SyncErrorCode, reason: String) { refused += row.record_id }
        override fun onAppOutdated() { outdated++ }
    }
    private val socketDown = object : RealtimePushChannel {
        override val connected = MutableStateFlow(false)
        override suspend fun pushBatch(request: PushRequest): PushResponse? = error("socket is down")
    }

    private fun refusal(id: String, code: SyncErrorCode, message: String, retriable: Boolean = false) =
        SyncError(record_id = id, code = code, message = message, retriable = retriable, reason = message)

    @Test
    fun pushOutcomeUpdatesTheOutboxAndFailedWrites() = runBlocking {
        val ids = listOf("ack", "stale", "invalid", "outdated", "busy", "unknown", "silent")
        // Eight rows are queued: the seven ids plus a second row for the record "ack", so one
        // record has two pending rows.
        for (id in ids + "ack") outbox.enqueue(PayloadKind.EQUIPMENT_STATUS, id, EquipmentStatusChange(id, "maintenance").encode())
        val shipped = mutableListOf<PushRequest>()
        // Starts as a network failure so the first drain has no answer to apply; it is reassigned
        // before the second drain.
        var answer: SyncResult<PushResponse> = SyncResult.NetworkUnavailable
        val api = object : SyncPushApi {
            // Every request is recorded, the failed ones too, which is why the batch check below
            // drops the first entry, the attempt from the first drain.
            override suspend fun pushOutbox(request: PushRequest) = answer.also { shipped += request }
        }
        val worker = PushWorker(api, socketDown, outbox, ProvisionedStorage(), failedWrites, listener)

        worker.drainUntilEmpty()
        // All 8 rows are still pending and nothing counts as a failed write, so a network failure
        // only leaves the queue as it was.
        assertEquals(8L, outbox.pendingCount())
        assertTrue(failedWrites.list().isEmpty())

        // The response leaves "silent" with neither an ack nor an error, and only the first "ack"
        // row is acknowledged.
        answer = SyncResult.Ok(
            PushResponse(
                acks = listOf(SyncAck(record_id = "ack")),
                errors = listOf(
                    refusal("stale", SyncErrorCode.SYNC_ERROR_CODE_STALE_WRITE, "stale_write"),
                    refusal("invalid", SyncErrorCode.SYNC_ERROR_CODE_VALIDATION_FAILED, "invalid"),
                    refusal("outdated", SyncErrorCode.SYNC_ERROR_CODE_APP_OUTDATED, "app_outdated"),
                    refusal("busy", SyncErrorCode.SYNC_ERROR_CODE_INTERNAL, "busy", retriable = true),
                    refusal("unknown", SyncErrorCode.SYNC_ERROR_CODE_INTERNAL, "broken"),
                ),
            ),
        )
        worker.drainUntilEmpty()

        // One item per record and batch: the second "ack" row follows in its own batch.
        assertEquals(listOf(7, 1), shipped.drop(1).map { it.batch!!.items.size })
        assertEquals("dev-1", shipped.last().device_id)
        // Only the stale_write refusal is stored with stale = 1; validation and unknown internal
        // failures are stored with 0.
        assertEquals(
            mapOf("stale" to 1L, "invalid" to 0L, "unknown" to 0L),
            failedWrites.list().associate { it.record_id to it.stale },
        )
        // Retriable and app-outdated refusals never reach onRefused; app_outdated goes to
        // onAppOutdated instead.
        assertEquals(setOf("stale", "invalid", "unknown"), refused.toSet())
        assertEquals(1, outdated)
        // A far-future "now" makes every parked row due, exposing each row's last_error: the
        // refusal reason, or a fixed text for an item the server skipped.
        val parked = outbox.nextBatch(50, now = "9999-12-31T00:00:00Z").associate { it.record_id to it.last_error }
        assertEquals(mapOf("outdated" to "app_outdated", "busy" to "busy", "silent" to "no answer for this item"), parked)
        // Without that far-future time none of the three parked rows is due, so they wait for a
        // later retry instead of going straight back out.
        assertTrue(outbox.nextBatch(50).isEmpty())
    }
}
