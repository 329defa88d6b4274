package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.OutboxBatch
import app.caltetor.proto.v1.whrf.OutboxItem
import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse
import app.caltetor.proto.v1.whrf.SchemaVersion
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.net.SyncPushApi
import app.caltetor.whrf.net.SyncResult
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

/**
 * The push half of sync: drains `Outbox`. It takes queued rows, batches them into a
 * `PushRequest`, ships it and applies the outcome the server decided.
 *
 * Transport is [RealtimePushChannel] while it is connected, else the HTTP client — same
 * batch, same logic.
 *
 * It sleeps on a request-trigger [Channel], woken by best-effort [request] calls or by a
 * 30 s periodic poll.
 */
class PushWorker(
  private val syncClient: SyncPushApi,
  private val realtime: RealtimePushChannel,
  private val outbox: OutboxRepository,
  private val storage: SecureStorage,
  private val failedWrites: FailedWritesRepository,
  private val listener: PushOutcomeListener = PushOutcomeListener.NONE,
) {

  /**
   * Conflated, so a burst of request calls collapses into a single pending pass, and trySend never
   * suspends or fails for lack of room.
   */
  private val triggers = Channel<Unit>(Channel.CONFLATED)

  /** Best-effort: ask for a push pass. Merged into the pending one if one is already queued. */
  fun request() {
    triggers.trySend(Unit)
  }

  /** Long-running loop: fire once on launch, then wake on every [request] or after 30 s,
   *  drain the outbox when woken or when rows are still pending, then prune stale
   *  failed-write notices. */
  suspend fun run() {
    // Initial pass: drain anything enqueued before [run] started.
    triggers.trySend(Unit)
    while (true) {
      // Null means the 30 s timeout elapsed without any request arriving.
      val gotTrigger = withTimeoutOrNull(30.seconds.inWholeMilliseconds) { triggers.receive() } != null
      // On a timeout, a pass runs only if rows are still queued, for example ones waiting out a
      // retry delay.
      if (gotTrigger || hasPendingRetries()) {
        // A cancellation rethrows so the worker's scope dies; any other drain failure
        // is logged and the loop continues. Rows that failed stay queued for a later pass.
        try {
          drainUntilEmpty()
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          log("drain failed (continuing): ${e.message}")
        }
      }
      // Pruning runs on every wake, and a failure here does not stop the loop.
      runCatching { failedWrites.pruneStale() }
    }
  }

  private fun hasPendingRetries(): Boolean = outbox.pendingCount() > 0L

  private fun log(message: String) {
    println("[PushWorker] $message")
  }

  // ── Drain ────────────────────────────────────────────────────────────────

  /** Push over the realtime channel when it is connected, falling back to the HTTP client.
   *  Returns null when no response was obtained. */
  private suspend fun pushVia(request: PushRequest): PushResponse? {
    if (realtime.connected.value) {
      val viaRealtime = realtime.pushBatch(request)
      if (viaRealtime != null) return viaRealtime
    }
    // A null realtime result falls back to HTTP, and any HTTP result other than Ok counts as no
    // response.
    return (syncClient.pushOutbox(request) as? SyncResult.Ok)?.value
  }

  /** Drain the outbox in batches of up to 50 rows, at most 10 batches per call. Stops when
   *  nothing is left to ship or when a push gets no response. */
  internal suspend fun drainUntilEmpty() {
    // Without a device id nothing is shipped, and rows stay queued.
    val device = storage.deviceId ?: return
    // 10 batches of 50 caps one call at 500 rows; anything left is picked up on the next timeout
    // because pendingCount stays above zero.
    repeat(10) {
      val due = outbox.nextBatch(50).selectShippable()
      // This return ends the whole drain, not just this batch.
      if (due.isEmpty()) return
      val items = ArrayList<OutboxItem>()
      val rowIdByRecordId = LinkedHashMap<String, Long>()
      for (row in due) {
        val item = decodeOutboxItem(row)
        if (item == null) {
          // Refuse to ship a row we can't decode.
          outbox.deadLetter(row.id, error = "undecodable payload_kind=${row.payload_kind}")
          continue
        }
        items += item
        rowIdByRecordId[row.record_id] = row.id
      }
      // If every row in the batch was dead-lettered, this skips to the next batch without pushing.
      if (items.isEmpty()) return@repeat
      val request =
        PushRequest(
          schemaVersion = SchemaVersion(1, 0),
          uuidDeviceId7 = device,
          batch = OutboxBatch(items = items),
        )
      // With no response, draining stops and this batch's rows are left as they were.
      val response = pushVia(request) ?: return
      applyOutcome(planPushOutcome(response, rowIdByRecordId))
    }
  }

  private fun applyOutcome(actions: List<OutboxAction>) {
    for (action in actions) {
      when (action) {
        is OutboxAction.Synced -> outbox.markSynced(action.rowId)
        is OutboxAction.Retry -> outbox.markFailed(action.rowId, action.error, action.delaySeconds)
        is OutboxAction.Outdated -> {
          // The app is too old for the server: park the row at the long retry delay and
          // tell the listener.
          outbox.markFailed(action.rowId, action.error, OUTDATED_RETRY_SECONDS)
          listener.onAppOutdated()
        }
        is OutboxAction.Rejected -> {
          // Keep a local copy of the refused row as a failed write, then tell the listener.
          val row = outbox.row(action.rowId)
          // A row that no longer exists is neither recorded nor reported to the listener.
          if (row != null) {
            failedWrites.record(
              row = row,
              code = action.code,
              reasonSlug = action.reason,
              message = action.message,
              stale = action.stale,
            )
            log(
              "refused row id=${row.id} kind=${row.payload_kind} " +
                "code=${action.code} reason=${action.reason}",
            )
            listener.onRefused(row, action.code, action.reason)
          }
        }
      }
    }
  }

  companion object {
    /** Retry delay for rows parked because the app is outdated (5 min). */
    const val OUTDATED_RETRY_SECONDS = 300
  }
}
