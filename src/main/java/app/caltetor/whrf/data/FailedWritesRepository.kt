/*
 * Keeps outbox writes that the server rejected, so they can be shown to the user and later
 * dismissed. record moves one Outbox row into the failed_writes table inside a single transaction.
 * While doing so it builds a one-line German summary with describe, which decodes the protobuf
 * payload and looks up boat and member names in the same database. The read methods expose the
 * held rows either as SQLDelight flows on Dispatchers.Default or as blocking one-shot queries. The
 * companion maps the stored error code and reason token to localized UiText for display.
 */
package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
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
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.db.Failed_writes
import app.caltetor.whrf.db.Outbox
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.failed_clubwork_date_out_of_range
import app.caltetor.whrf.resources.failed_clubwork_description_required
import app.caltetor.whrf.resources.failed_clubwork_disabled
import app.caltetor.whrf.resources.failed_clubwork_invalid_hours
import app.caltetor.whrf.resources.failed_clubwork_not_member
import app.caltetor.whrf.resources.failed_clubwork_refused
import app.caltetor.whrf.resources.failed_clubwork_year_settled
import app.caltetor.whrf.resources.failed_photo_conflict
import app.caltetor.whrf.resources.failed_photo_not_jpeg
import app.caltetor.whrf.resources.failed_photo_too_many
import app.caltetor.whrf.resources.failed_reason_admin_required
import app.caltetor.whrf.resources.failed_reason_admin_revoked
import app.caltetor.whrf.resources.failed_reason_boat_retired
import app.caltetor.whrf.resources.failed_reason_invalid_transition
import app.caltetor.whrf.resources.failed_reason_open_damages
import app.caltetor.whrf.resources.failed_reason_permission_denied
import app.caltetor.whrf.resources.failed_reason_referenced_missing
import app.caltetor.whrf.resources.failed_reason_server_refused
import app.caltetor.whrf.resources.failed_reason_stale
import app.caltetor.whrf.resources.failed_reason_stale_would_reopen
import app.caltetor.whrf.resources.failed_reason_status_refused
import app.caltetor.whrf.resources.failed_reservation_assigned_to_others
import app.caltetor.whrf.resources.failed_reservation_cancel_window_closed
import app.caltetor.whrf.resources.failed_reservation_cancelled
import app.caltetor.whrf.resources.failed_reservation_changed
import app.caltetor.whrf.resources.failed_reservation_coach_only
import app.caltetor.whrf.resources.failed_reservation_conflict
import app.caltetor.whrf.resources.failed_reservation_critical_damage
import app.caltetor.whrf.resources.failed_reservation_ended
import app.caltetor.whrf.resources.failed_reservation_not_a_member
import app.caltetor.whrf.resources.failed_reservation_not_available
import app.caltetor.whrf.resources.failed_reservation_qualification_missing
import app.caltetor.whrf.resources.failed_reservation_refused
import app.caltetor.whrf.resources.failed_reservation_too_far_ahead
import app.caltetor.whrf.resources.failed_reservation_too_long
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Holds outbox writes the server rejected. A rejected [Outbox] row is moved
 * here instead of being retried or silently dropped, keeps its payload
 * identity plus a human one-liner and the error code/reason, and stays until
 * it is explicitly dismissed or, once stale, pruned after [STALE_RETENTION].
 */
class FailedWritesRepository(private val db: WhrfDatabase) {
    /**
     * This is a getter, not a stored field, so every use reads db.whrfDatabaseQueries again.
     */
    private val q get() = db.whrfDatabaseQueries

    /** All held rejected writes. */
    fun all(): Flow<List<Failed_writes>> =
        q.selectFailedWrites().asFlow().mapToList(Dispatchers.Default)

    /** Live count of held rejected writes. */
    fun rejectedCount(): Flow<Long> =
        q.countFailedWritesRejected().asFlow().mapToOne(Dispatchers.Default)

    /** One-shot blocking variant of [rejectedCount]. */
    fun rejectedCountNow(): Long = q.countFailedWritesRejected().executeAsOne()

    /** One-shot read of the held writes. */
    fun list(): List<Failed_writes> = q.selectFailedWrites().executeAsList()

    /**
     * Moves a rejected [row] into the failed writes and drops it from the
     * outbox in one transaction, so the payload is neither lost nor retried
     * forever. A blank [reason] is stored as null.
     */
    fun record(
        row: Outbox,
        code: SyncErrorCode,
        reason: String,
        message: String,
        stale: Boolean,
        nowMs: Long = Clock.System.now().toEpochMilliseconds(),
    ) = db.transaction {
        // The insert runs before the outbox delete inside the same transaction, so the payload is
        // never gone from both tables at once. describe cannot throw here because it catches every
        // Throwable. sync_error_code stores code.name, which is the string reasonText later
        // matches against. stale is stored as 1 or 0.
        q.insertFailedWrite(
            record_id = row.record_id,
            payload_kind = row.payload_kind,
            summary = describe(row),
            sync_error_code = code.name,
            error_reason = reason.ifBlank { null },
            error_message = message,
            stale = if (stale) 1L else 0L,
            client_changed_at = row.client_changed_at,
            recorded_at = nowMs,
        )
        // The outbox row is removed by its own id, not by record_id.
        q.deleteOutboxItem(row.id)
    }

    /** Explicit dismissal of one held rejection. */
    fun dismiss(id: Long) = q.deleteFailedWrite(id)

    /** Dismisses all currently-stale holds. */
    fun dismissStale() = q.deleteStaleFailedWrites()

    /** Dismisses every held write, refused and stale. */
    fun dismissAll() = q.wipeFailedWrites()

    /** Retention sweep for stale holds older than [STALE_RETENTION]. */
    fun pruneStale(nowMs: Long = Clock.System.now().toEpochMilliseconds()) =
        q.pruneStaleFailedWritesBefore(nowMs - STALE_RETENTION.inWholeMilliseconds)

    /**
     * One human-readable line per held write, built from the decoded payload.
     * Unknown kinds and undecodable payloads fall back to the raw payload kind.
     */
    internal fun describe(row: Outbox): String = try {
        // fromWire yields null for a kind it does not know, and that case falls through to the
        // null branch. Each branch joins its non-null parts with " · ", so a missing boat or date
        // simply drops that segment.
        when (OutboxRepository.PayloadKind.fromWire(row.payload_kind)) {
            // A logbook entry is shown as, for example, "Fahrt · <boat name> · <start>".
            OutboxRepository.PayloadKind.ENTRY -> {
                // Any decode failure is caught by the outer catch and shown as the raw payload
                // kind.
                val e = LogbookEntry.ADAPTER.decode(row.payload)
                // Boat fallback order: the local boat name, then foreign_boat_name if it is not
                // blank, then the literal "Boot". A missing start_at omits the date.
                listOfNotNull(
                    "Fahrt",
                    boatName(e.boat_id) ?: e.foreign_boat_name.ifBlank { "Boot" },
                    e.start_at?.let { DateTimeFormat.shortLocal(it.isoOf()) },
                ).joinToString(" · ")
            }
            // A deletion shows only the first 8 characters of the record_id. take(8) returns the
            // whole id when it is shorter.
            OutboxRepository.PayloadKind.DELETION -> {
                // The Deletion payload is decoded only to read its record_id.
                val d = Deletion.ADAPTER.decode(row.payload)
                "Fahrt storniert · ${d.record_id.take(8)}"
            }
            // A damage report combines the boat name with its issue type.
            OutboxRepository.PayloadKind.DAMAGE -> {
                // equipment_id is looked up as a boat through boatName.
                val r = DamageReport.ADAPTER.decode(row.payload)
                // A blank issue_type is turned into null so it adds no empty segment. A blank or
                // unknown equipment_id drops the boat segment.
                listOfNotNull("Schadensmeldung", boatName(r.equipment_id), r.issue_type.takeIf { it.isNotBlank() })
                    .joinToString(" · ")
            }
            // An incident has no boat segment, only the optional time.
            OutboxRepository.PayloadKind.INCIDENT -> {
                // Only occurred_at is read from the decoded incident.
                val i = DamageIncident.ADAPTER.decode(row.payload)
                // With no occurred_at the summary is just "Schadensereignis".
                listOfNotNull("Schadensereignis", i.occurred_at?.let { DateTimeFormat.shortLocal(it.isoOf()) })
                    .joinToString(" · ")
            }
            // For a photo, the boat is found indirectly through the damage report it belongs to.
            OutboxRepository.PayloadKind.DAMAGE_PHOTO -> {
                // Only damage_report_id and position are used from the decoded photo.
                val p = DamagePhoto.ADAPTER.decode(row.payload)
                // If the report is not in the local database, the result is null and the boat
                // segment is left out.
                val boat = q.selectDamageReportById(p.damage_report_id).executeAsOneOrNull()
                    ?.let { boatName(it.equipment_id) }
                // position counts from zero, so position 0 is shown as "Schadensfoto 1".
                listOfNotNull("Schadensfoto ${p.position + 1}", boat).joinToString(" · ")
            }
            // A reservation follows the same pattern as a logbook entry.
            OutboxRepository.PayloadKind.RESERVATION -> {
                // equipment_id and start_at are taken from the decoded reservation.
                val r = Reservation.ADAPTER.decode(row.payload)
                // The start time is formatted through isoOf and shortLocal, exactly as in the
                // entry branch.
                listOfNotNull("Reservierung", boatName(r.equipment_id),
                    r.start_at?.let { DateTimeFormat.shortLocal(it.isoOf()) }).joinToString(" · ")
            }
            // A status change is phrased as an action on the boat.
            OutboxRepository.PayloadKind.EQUIPMENT_STATUS -> {
                // Only status and equipment_id are read from the decoded change.
                val s = EquipmentStatusChange.ADAPTER.decode(row.payload)
                // Only the exact string "available" reads as "freigeben". Every other status,
                // including an empty one, reads as "sperren".
                val verb = if (s.status == "available") "freigeben" else "sperren"
                "Boot $verb · ${boatName(s.equipment_id) ?: "Boot"}"
            }
            // Clubwork names the member instead of a boat.
            OutboxRepository.PayloadKind.CLUBWORK -> {
                // user_id and worked_on come from the decoded clubwork entry.
                val c = ClubworkEntry.ADAPTER.decode(row.payload)
                // The member's display_name is dropped when user_id is not in the local members
                // table. worked_on is passed through shortDate.
                listOfNotNull(
                    "Arbeitsstunden",
                    q.selectMemberById(c.user_id).executeAsOneOrNull()?.display_name,
                    DateTimeFormat.shortDate(c.worked_on),
                ).joinToString(" · ")
            }
            // A pod shows its label.
            OutboxRepository.PayloadKind.POD -> {
                // A blank label falls back to pod_id.
                val p = Pod.ADAPTER.decode(row.payload)
                "Pod · ${p.label.ifBlank { p.pod_id }}"
            }
            // A session group always shows its name, even when it is blank.
            OutboxRepository.PayloadKind.SESSION_GROUP -> {
                // The name is the only field read from the decoded session group.
                val s = SessionGroup.ADAPTER.decode(row.payload)
                "Wanderfahrt · ${s.name}"
            }
            // This is an unrecognized payload kind, so the raw wire string is shown.
            null -> row.payload_kind
        }
    } catch (_: Throwable) {
        // This catches decode errors and lookup errors from any branch, so a recording can still
        // go ahead with a plain summary.
        row.payload_kind
    }

    /**
     * A blank id returns null without querying. An id with no matching boat also returns null,
     * which lets callers choose their own fallback.
     */
    private fun boatName(id: String): String? =
        if (id.isBlank()) null else q.selectBoatById(id).executeAsOneOrNull()?.name

    /**
     * STALE_RETENTION sets the pruneStale cutoff to now minus 604,800,000 ms. reasonText,
     * clubworkReasonText and reservationReasonText pick a text first by the stored code name and
     * then by the reason token. Within a known code, an unknown or null reason gets that code's
     * generic text. Only the unknown-code and unmatched-validation fallbacks carry the server
     * message. The reservation tokens booker_changed and equipment_changed share one text.
     */
    companion object {
        /** Retention for stale holds. */
        val STALE_RETENTION = 7.days

        /**
         * Maps a stored sync error code and `reason` token to UI text. Unknown
         * codes and reasons without a dedicated text fall back to the
         * server-refused text carrying [message].
         */
        fun reasonText(code: String, reason: String?, message: String): UiText = when (code) {
            "SYNC_ERROR_CODE_REFERENCED_RECORD_MISSING" ->
                uiText(Res.string.failed_reason_referenced_missing)
            "SYNC_ERROR_CODE_STALE_WRITE" -> when (reason) {
                "would_reopen" -> uiText(Res.string.failed_reason_stale_would_reopen)
                else -> uiText(Res.string.failed_reason_stale)
            }
            "SYNC_ERROR_CODE_PERMISSION_DENIED" ->
                uiText(Res.string.failed_reason_permission_denied)
            "SYNC_ERROR_CODE_RESERVATION_REFUSED" ->
                reservationReasonText(reason)
            "SYNC_ERROR_CODE_VALIDATION_FAILED" -> when (reason) {
                "not_jpeg" -> uiText(Res.string.failed_photo_not_jpeg)
                "too_many_photos" -> uiText(Res.string.failed_photo_too_many)
                "conflict" -> uiText(Res.string.failed_photo_conflict)
                else -> uiText(Res.string.failed_reason_server_refused, message)
            }
            "SYNC_ERROR_CODE_STATUS_REFUSED" -> when (reason) {
                "open_damages" -> uiText(Res.string.failed_reason_open_damages)
                "invalid_transition" -> uiText(Res.string.failed_reason_invalid_transition)
                "boat_retired" -> uiText(Res.string.failed_reason_boat_retired)
                else -> uiText(Res.string.failed_reason_status_refused)
            }
            "SYNC_ERROR_CODE_ADMIN_REVOKED" ->
                uiText(Res.string.failed_reason_admin_revoked)
            "SYNC_ERROR_CODE_ADMIN_REQUIRED" ->
                uiText(Res.string.failed_reason_admin_required)
            "SYNC_ERROR_CODE_CLUBWORK_REFUSED" ->
                clubworkReasonText(reason)
            else -> uiText(Res.string.failed_reason_server_refused, message)
        }

        /** Mapped UI text for the clubwork refusal `reason` tokens. */
        fun clubworkReasonText(reason: String?): UiText = when (reason) {
            "not_member" -> uiText(Res.string.failed_clubwork_not_member)
            "invalid_hours" -> uiText(Res.string.failed_clubwork_invalid_hours)
            "description_required" -> uiText(Res.string.failed_clubwork_description_required)
            "year_settled" -> uiText(Res.string.failed_clubwork_year_settled)
            "disabled" -> uiText(Res.string.failed_clubwork_disabled)
            "date_out_of_range" -> uiText(Res.string.failed_clubwork_date_out_of_range)
            else -> uiText(Res.string.failed_clubwork_refused)
        }

        /** Mapped UI text for the reservation refusal `reason` tokens. */
        fun reservationReasonText(reason: String?): UiText = when (reason) {
            "booking_cancelled" -> uiText(Res.string.failed_reservation_cancelled)
            "booking_ended" -> uiText(Res.string.failed_reservation_ended)
            "too_long" -> uiText(Res.string.failed_reservation_too_long)
            "booker_changed" -> uiText(Res.string.failed_reservation_changed)
            "equipment_changed" -> uiText(Res.string.failed_reservation_changed)
            "assigned_to_others" -> uiText(Res.string.failed_reservation_assigned_to_others)
            "not_a_member" -> uiText(Res.string.failed_reservation_not_a_member)
            "coach_only" -> uiText(Res.string.failed_reservation_coach_only)
            "qualification_missing" -> uiText(Res.string.failed_reservation_qualification_missing)
            "critical_damage" -> uiText(Res.string.failed_reservation_critical_damage)
            "conflict" -> uiText(Res.string.failed_reservation_conflict)
            "equipment_not_available" -> uiText(Res.string.failed_reservation_not_available)
            "cancel_window_closed" -> uiText(Res.string.failed_reservation_cancel_window_closed)
            "too_far_ahead" -> uiText(Res.string.failed_reservation_too_far_ahead)
            else -> uiText(Res.string.failed_reservation_refused)
        }
    }
}
