package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.proto.v1.whrf.ReservationStatus
import app.caltetor.whrf.db.Reservations
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Per-catalog-item reservations.
 *
 * Creation: writes the local mirror immediately (so "my reservations" shows the new row
 * without waiting for the server) and enqueues RESERVATION for outbox flush.
 *
 * Rows changed on the server arrive through [upsertFromCatalog].
 *
 * Reads are reactive flows on (boat) so the detail screen's upcoming-list
 * stays in sync with the outbox flush + catalog updates.
 */
class ReservationsRepository(
    private val db: WhrfDatabase,
    private val outbox: OutboxRepository,
    private val storage: SecureStorage,
) {
    /**
     * Creates a reservation with a locally generated id, mirrors it at once and enqueues it
     * for the server. Returns the new id.
     */
    fun reserve(
        equipmentId: String,
        bookedByUserId: String,
        startAt: String,
        endAt: String,
        notes: String? = null,
    ): String {
        // Throws before any write when unprovisioned. A null deviceId is still allowed: it is
        // stored as null in the mirror and as an empty string in the payload.
        val orgId = requireNotNull(storage.organizationId) { "Cannot reserve before provisioning" }
        val deviceId = storage.deviceId
        // One string serves as both the mirror's updated_at and the payload's, so the two agree.
        val now = Clock.System.now().toString()
        val id = newRecordId()

        // If anything in the block throws, the mirror row, outbox entry and marker update all roll
        // back together, so no local reservation is left without its outbox entry.
        db.transaction {
            // 1. local mirror first - instant feedback
            db.whrfDatabaseQueries.insertReservation(
                id = id,
                organization_id = orgId,
                equipment_id = equipmentId,
                booked_by_user_id = bookedByUserId,
                start_at = startAt,
                end_at = endAt,
                status = "confirmed",
                notes = notes,
                created_via_device_id = deviceId,
                updated_at = now,
            )

            // 2. enqueue create for outbox flush
            val proto = Reservation(
                id = id,
                organization_id = orgId,
                equipment_id = equipmentId,
                booked_by_user_id = bookedByUserId,
                start_at = timestampFromIso(startAt),
                end_at = timestampFromIso(endAt),
                status = ReservationStatus.RESERVATION_STATUS_APPROVED,
                notes = notes.orEmpty(),
                created_via_device_id = deviceId.orEmpty(),
                updated_at = timestampFromIso(now),
            )
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.RESERVATION,
                recordId = id,
                payload = proto.encode(),
                changedAt = now,
            )

            // Forecast the boat's next-reservation marker ("earliest future start wins"), so the
            // row reads correctly before the flushed create comes back. Only boat reservations
            // drive the marker.
            val boat = db.whrfDatabaseQueries.selectBoatById(equipmentId).executeAsOneOrNull()
            // Only ids found in the boat table pass this check, so other equipment never touches
            // the marker. The check takes a fresh instant rather than the `now` string above.
            if (boat != null && nextReservationMoves(boat.next_reservation_at, startAt, endAt, Clock.System.now())) {
                db.whrfDatabaseQueries.updateBoatNextReservationLocal(startAt, equipmentId)
            }
        }
        return id
    }

    /**
     * The in-progress reservation on [equipmentId] held by someone **other than** [crewUserIds], if
     * any: the "a reservation was running" signal for the take-out screen. Rows booked by the crew
     * don't count. Computed off the local mirror so it answers offline. `null` when the boat is free
     * (or only our own crew holds it right now). Rows with unparseable times are skipped.
     */
    fun runningReservationOfOthers(
        equipmentId: String,
        crewUserIds: Set<String>,
        now: Instant = Clock.System.now(),
    ): Reservations? =
        db.whrfDatabaseQueries.selectLiveReservationsForBoat(equipmentId).executeAsList()
            .firstNotNullOfOrNull { reservation ->
                val start = runCatching { Instant.parse(reservation.start_at) }.getOrNull()
                val end = runCatching { Instant.parse(reservation.end_at) }.getOrNull()
                // A malformed row is skipped rather than failing the whole lookup.
                if (start == null || end == null) return@firstNotNullOfOrNull null
                // Start is inclusive and end exclusive: a reservation ending at 10:00 no longer
                // counts at 10:00. The first matching row in query order wins.
                reservation.takeIf { start <= now && now < end && reservation.booked_by_user_id !in crewUserIds }
            }

    /** Reservations for an equipment item, bounded by the current time. */
    fun reservationsForBoat(equipmentId: String): Flow<List<Reservations>> =
        db.whrfDatabaseQueries.selectReservationsForBoat(equipmentId, Clock.System.now().toString())
            .asFlow().mapToList(Dispatchers.Default)

    /** Upsert from a catalog delta. Timestamps are stored in the mirror as ISO strings;
     *  missing ones become empty strings, empty notes and device ids become null. */
    fun upsertFromCatalog(proto: Reservation) {
        // A missing start or end is stored as "". Instant.parse rejects that, so
        // runningReservationOfOthers and nextReservationMoves skip such rows.
        db.whrfDatabaseQueries.upsertReservation(
            id = proto.id,
            organization_id = proto.organization_id,
            equipment_id = proto.equipment_id,
            booked_by_user_id = proto.booked_by_user_id,
            start_at = proto.start_at?.isoOf().orEmpty(),
            end_at = proto.end_at?.isoOf().orEmpty(),
            status = when (proto.status) {
                // Every status except CANCELLED, including unspecified, becomes "confirmed",
                // matching what reserve() writes locally for APPROVED.
                ReservationStatus.RESERVATION_STATUS_CANCELLED -> "cancelled"
                else -> "confirmed"
            },
            notes = proto.notes.takeIf { it.isNotEmpty() },
            created_via_device_id = proto.created_via_device_id.takeIf { it.isNotEmpty() },
            updated_at = proto.updated_at?.isoOf().orEmpty(),
        )
    }
}

/**
 * Whether a new reservation should become its boat's forecast next-reservation marker:
 *  - an unparseable start or end, or an end in the past, never moves it, and
 *  - a start that's EARLIER than the current forecast replaces it, so the marker always holds the
 *    nearest upcoming reservation. No (or an unparseable) current forecast counts as earlier.
 *
 * Compared as instants, not strings: a local-offset start ("2026-01-01T09:00:00+01:00") and a Z
 * current forecast ("2026-01-01T08:00:00Z") are the SAME moment but a raw string `<` misreads them.
 * Pure so the rule is unit-testable without a live SQLDelight database.
 */
fun nextReservationMoves(currentIso: String?, startIso: String, endIso: String, now: Instant): Boolean {
    val start = runCatching { Instant.parse(startIso) }.getOrNull() ?: return false
    val end = runCatching { Instant.parse(endIso) }.getOrNull() ?: return false
    // An end exactly at now still qualifies. A reservation already under way (start past, end
    // future) can become the marker.
    if (end < now) return false
    val currentStart = currentIso?.let { runCatching { Instant.parse(it) }.getOrNull() }
    // Equal instants don't replace the forecast. Example: current "08:00:00Z", new start
    // "09:00:00+01:00" gives false.
    return currentStart == null || start < currentStart
}
