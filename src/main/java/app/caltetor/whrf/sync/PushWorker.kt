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
import app.caltetor.proto.v1.whrf.ClubworkEntry
import app.caltetor.proto.v1.whrf.DamageIncident
import app.caltetor.proto.v1.whrf.DamagePhoto
import app.caltetor.proto.v1.whrf.DamageReport
import app.caltetor.proto.v1.whrf.Deletion
import app.caltetor.proto.v1.whrf.EquipmentStatusChange
import app.caltetor.proto.v1.whrf.LogbookEntry
import app.caltetor.proto.v1.whrf.Pod
import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.proto.v1.whrf.SessionGroup
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.data.OutboxRepository.PayloadKind
import app.caltetor.whrf.data.timestampFromIso
import app.caltetor.whrf.db.Outbox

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
      val due = selectShippable(outbox.nextBatch(50))
      // This return ends the whole drain, not just this batch.
      if (due.isEmpty()) return
      val items = ArrayList<OutboxItem>()
      val rowIdByRecordId = LinkedHashMap<String, Long>()
      for (row in due) {
        val item = decodeOutboxItem(row)
        if (item == null) {
          // Refuse to ship a row we can't decode.
          outbox.deadLetter(row.id, reason = "undecodable payload_kind=${row.payload_kind}")
          continue
        }
        items += item
        rowIdByRecordId[row.record_id] = row.id
      }
      // If every row in the batch was dead-lettered, this skips to the next batch without pushing.
      if (items.isEmpty()) return@repeat
      val request =
        PushRequest(
          schema_version = SchemaVersion(1, 0),
          device_id = device,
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
              reason = action.reason,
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

/*
 * Push flush logic. Pure parts only — decide, don't do: the planned actions
 * are applied elsewhere.
 */

/** Client upload ceiling per push request. */
internal const val MAX_BATCH_BYTES: Int = 3_000_000

/**
 * From the due candidates (outbox order, oldest first) keep at most ONE item
 * per record_id and no more than [maxBytes] of payload — but always at least
 * one item, or a single oversized item would wedge the queue forever. The
 * rest follows in the next iteration.
 */
internal fun selectShippable(batch: List<Outbox>, maxBytes: Int = MAX_BATCH_BYTES): List<Outbox> {
    val seen = HashSet<String>()
    val out = mutableListOf<Outbox>()
    var bytes = 0
    for (row in batch) {
        // Only the oldest queued item per record_id ships; later items for the same record wait
        // for a later iteration, so one record never has two writes in a request.
        if (!seen.add(row.record_id)) continue
        // The first item is always taken, even if oversized. With maxBytes 3_000_000 and payloads
        // 2M then 1.5M, only the 2M item ships; a lone 4M item still ships. Breaking instead of
        // skipping keeps outbox order, so a smaller later item never overtakes.
        if (out.isNotEmpty() && bytes + row.payload.size > maxBytes) break
        out += row
        bytes += row.payload.size
    }
    return out
}

/**
 * What to do with a still-queued item after a refusal:
 *  - [SyncErrorCode.SYNC_ERROR_CODE_STALE_WRITE] → Rejected, flagged as superseded;
 *  - version problems → Outdated (update the app);
 *  - other plain refusals (permission, validation, missing record, refused
 *    status/reservation/clubwork, admin required/revoked) → Rejected;
 *  - [SyncError.retriable] → back off again;
 *  - unknown non-retriable codes default to Rejected: re-sending a permanently
 *    refused item every backoff interval forever is worse than surfacing it once.
 */
internal fun dispositionOf(error: SyncError): ErrorDisposition = when (error.code) {
    SyncErrorCode.SYNC_ERROR_CODE_STALE_WRITE -> ErrorDisposition.STALE
    SyncErrorCode.SYNC_ERROR_CODE_APP_OUTDATED,
    SyncErrorCode.SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE -> ErrorDisposition.OUTDATED
    SyncErrorCode.SYNC_ERROR_CODE_PERMISSION_DENIED,
    SyncErrorCode.SYNC_ERROR_CODE_VALIDATION_FAILED,
    SyncErrorCode.SYNC_ERROR_CODE_REFERENCED_RECORD_MISSING,
    SyncErrorCode.SYNC_ERROR_CODE_STATUS_REFUSED,
    SyncErrorCode.SYNC_ERROR_CODE_RESERVATION_REFUSED,
    SyncErrorCode.SYNC_ERROR_CODE_CLUBWORK_REFUSED,
    SyncErrorCode.SYNC_ERROR_CODE_ADMIN_REQUIRED,
    SyncErrorCode.SYNC_ERROR_CODE_ADMIN_REVOKED -> ErrorDisposition.REJECT
    else -> if (error.retriable) ErrorDisposition.RETRY else ErrorDisposition.REJECT
}

/**
 * Plan the next state for every pushed item from the server's response.
 * [rowIdByRecord] maps the shipped batch's record_id → outbox row id. Items
 * the server answered with neither an ack nor an error get scheduled for
 * retry rather than being lost.
 */
internal fun planPushOutcome(
    response: PushResponse,
    rowIdByRecord: Map<String, Long>,
): List<OutboxAction> {
    val actions = mutableListOf<OutboxAction>()
    // Each row gets exactly one action. Acks are processed first, so an ack wins over an error for
    // the same record.
    val decided = HashSet<Long>()
    for (ack in response.acks) {
        // Answers for record_ids outside the shipped batch are ignored.
        val rowId = rowIdByRecord[ack.record_id] ?: continue
        if (decided.add(rowId)) actions += OutboxAction.Synced(rowId)
    }
    for (error in response.errors) {
        val rowId = rowIdByRecord[error.record_id] ?: continue
        if (!decided.add(rowId)) continue
        actions += when (dispositionOf(error)) {
            ErrorDisposition.RETRY -> OutboxAction.Retry(rowId, error.message, 60)
            ErrorDisposition.OUTDATED -> OutboxAction.Outdated(rowId, error.message)
            ErrorDisposition.STALE -> OutboxAction.Rejected(
                rowId, error.code, error.reason, error.message, stale = true,
            )
            ErrorDisposition.REJECT -> OutboxAction.Rejected(
                rowId, error.code, error.reason, error.message, stale = false,
            )
        }
    }
    // Rows that got neither an ack nor an error are retried rather than left in limbo.
    for (rowId in rowIdByRecord.values) {
        if (rowId !in decided) actions += OutboxAction.Retry(rowId, "no answer for this item", 60)
    }
    return actions
}

/**
 * Rebuild the wire OutboxItem from the stored protobuf bytes and ISO client
 * clock. Returns null for an undecodable row or an unknown payload kind.
 */
internal fun decodeOutboxItem(row: Outbox): OutboxItem? = runCatching {
    // An unparseable client clock leaves client_changed_at null instead of dropping the whole row.
    val changed = runCatching { timestampFromIso(row.client_changed_at) }.getOrNull()
    // Missing user ids are sent as empty strings.
    val adminUserId = row.admin_user_id.orEmpty()
    val memberUserId = row.member_user_id.orEmpty()

    // Base item with the client clock and user ids; each kind fills in its payload.
    fun item(fill: (OutboxItem) -> OutboxItem): OutboxItem = fill(
        OutboxItem(
            client_changed_at = changed,
            admin_user_id = adminUserId,
            member_user_id = memberUserId,
        ),
    )

    // A decode exception from any ADAPTER is caught by the outer runCatching, so this function
    // returns null for the row.
    when (row.payload_kind) {
        PayloadKind.ENTRY.wire -> item {
            it.copy(entry = LogbookEntry.ADAPTER.decode(row.payload))
        }
        PayloadKind.SESSION_GROUP.wire -> item {
            it.copy(session_group = SessionGroup.ADAPTER.decode(row.payload))
        }
        PayloadKind.DAMAGE.wire -> item {
            it.copy(damage = DamageReport.ADAPTER.decode(row.payload))
        }
        PayloadKind.RESERVATION.wire -> item {
            it.copy(reservation = Reservation.ADAPTER.decode(row.payload))
        }
        PayloadKind.DELETION.wire -> item {
            it.copy(deletion = Deletion.ADAPTER.decode(row.payload))
        }
        PayloadKind.EQUIPMENT_STATUS.wire -> item {
            it.copy(equipment_status = EquipmentStatusChange.ADAPTER.decode(row.payload))
        }
        PayloadKind.CLUBWORK.wire -> item {
            it.copy(clubwork = ClubworkEntry.ADAPTER.decode(row.payload))
        }
        PayloadKind.POD.wire -> item {
            it.copy(pod = Pod.ADAPTER.decode(row.payload))
        }
        PayloadKind.INCIDENT.wire -> item {
            it.copy(incident = DamageIncident.ADAPTER.decode(row.payload))
        }
        PayloadKind.DAMAGE_PHOTO.wire -> item {
            it.copy(damage_photo = DamagePhoto.ADAPTER.decode(row.payload))
        }
        else -> null
    }
}.getOrNull()
