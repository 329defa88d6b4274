package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.ClubworkEntry
import app.caltetor.proto.v1.whrf.DamageIncident
import app.caltetor.proto.v1.whrf.DamagePhoto
import app.caltetor.proto.v1.whrf.DamageReport
import app.caltetor.proto.v1.whrf.Deletion
import app.caltetor.proto.v1.whrf.EquipmentStatusChange
import app.caltetor.proto.v1.whrf.LogbookEntry
import app.caltetor.proto.v1.whrf.OutboxItem
import app.caltetor.proto.v1.whrf.Pod
import app.caltetor.proto.v1.whrf.PushResponse
import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.proto.v1.whrf.SessionGroup
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.data.OutboxRepository.PayloadKind
import app.caltetor.whrf.data.timestampFromIso
import app.caltetor.whrf.db.Outbox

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
                rowId, error.code, error.reason, error.message, supersededByDm = true,
            )
            ErrorDisposition.REJECT -> OutboxAction.Rejected(
                rowId, error.code, error.reason, error.message, supersededByDm = false,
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
            it.copy(logbook_entry = LogbookEntry.ADAPTER.decode(row.payload))
        }
        PayloadKind.SESSION_GROUP.wire -> item {
            it.copy(session_group = SessionGroup.ADAPTER.decode(row.payload))
        }
        PayloadKind.DAMAGE.wire -> item {
            it.copy(damage_report = DamageReport.ADAPTER.decode(row.payload))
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
            it.copy(clubwork_entry = ClubworkEntry.ADAPTER.decode(row.payload))
        }
        PayloadKind.POD.wire -> item {
            it.copy(pod = Pod.ADAPTER.decode(row.payload))
        }
        PayloadKind.INCIDENT.wire -> item {
            it.copy(damage_incident = DamageIncident.ADAPTER.decode(row.payload))
        }
        PayloadKind.DAMAGE_PHOTO.wire -> item {
            it.copy(damage_photo = DamagePhoto.ADAPTER.decode(row.payload))
        }
        else -> null
    }
}.getOrNull()
