package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.data.CursorRepository
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.OutboxRepository.PayloadKind
import app.caltetor.whrf.data.isoOf
import app.caltetor.whrf.db.Outbox
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.sync_reservation_refused_title
import app.caltetor.whrf.resources.sync_reservation_refused_title_with_details
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.uiText

/**
 * Reacts to per-item push refusals: a queued write was refused by the server.
 *  - **revert** the local state by deleting optimistic local rows and
 *    resetting the affected cursors so the next pull re-fetches the
 *    authoritative rows;
 *  - **announce** refused reservations through the kiosk alert store.
 */
internal class RefusalHandler(
    private val db: WhrfDatabase,
    private val cursors: CursorRepository,
    private val requestPull: () -> Unit,
    private val alerts: KioskAlertStore,
    /** Resolved on demand. */
    private val revocation: () -> DeviceRevocation,
) : PushOutcomeListener {

    override fun onRefused(row: Outbox, code: SyncErrorCode, reason: String) {
        when (PayloadKind.fromWire(row.payload_kind)) {
            // A refused status/damage write may mean the equipment row
            // changed. Resetting both resources is conservative but
            // converges to the server truth.
            PayloadKind.EQUIPMENT_STATUS, PayloadKind.DAMAGE -> resetBoats()

            // A refused reservation write reverts the optimistic local copy:
            // drop it, reset the resources so the authoritative rows re-fetch,
            // and announce a reservation refusal.
            PayloadKind.RESERVATION -> {
                db.whrfDatabaseQueries.deleteReservation(row.record_id)
                resetBoats()
                cursors.set("reservations", "")
                // Only this code raises an alert; other refusals of a reservation revert silently.
                if (code == SyncErrorCode.SYNC_ERROR_CODE_RESERVATION_REFUSED) {
                    announceReservation(row, reason)
                }
            }
            // Remove the optimistic local clubwork entry.
            PayloadKind.CLUBWORK ->
                db.whrfDatabaseQueries.deleteClubworkEntry(row.record_id)

            // Other kinds need no local action beyond the next pull.
            else -> Unit
        }
        // A pull is requested for every kind, including those with no local action, so the local
        // state converges to the server's rows.
        requestPull()
    }

    private fun resetBoats() {
        cursors.set("boats", "")
        cursors.set("launches", "")
    }

    /** The warning for a refused reservation write. */
    private fun announceReservation(row: Outbox, reason: String) {
        // If the payload fails to decode, the alert is still shown, with the plain title and no
        // context.
        val res = runCatching { Reservation.ADAPTER.decode(row.payload) }.getOrNull()
        // The boat name is omitted when no local boat row matches.
        val boatName = res?.equipment_id
            ?.let { db.whrfDatabaseQueries.selectBoatById(it).executeAsOneOrNull()?.name }
        val slot = res?.start_at?.let { DateTimeFormat.shortLocal(isoOf(it)) }
        // With both parts present this gives "name · slot"; with neither, the context is null and
        // the title without details is used.
        val context = listOfNotNull(boatName, slot).joinToString(" \u00b7 ").ifEmpty { null }
        alerts.showLocal(
            KioskAlert(
                id = "reservation-refused-${row.record_id}",
                kind = "reservation_refused",
                severity = "warning",
                title = if (context == null) {
                    uiText(Res.string.sync_reservation_refused_title)
                } else {
                    uiText(Res.string.sync_reservation_refused_title_with_details, context)
                },
                body = FailedWritesRepository.reservationReasonText(reason),
            ),
        )
    }

    override fun onAppOutdated() {
        // Flag the device as running an outdated app.
        revocation().flagOutdated()
    }
}
