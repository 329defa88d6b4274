/*
 * Keeps the local SQLite copy of logbook entries and their crew rows, and pairs each trip write
 * (start, log, close, amend, void) with an encoded LogbookEntry or Deletion in the outbox. The
 * write and its outbox record sit inside one db.transaction, so rows and the queued upload commit
 * or roll back together. A trip is created either open (startTrip) or already closed
 * (logCompletedTrip), and later closed, amended or voided. Amends and voids first remove any
 * queued record for the entry. Server data arrives through applyFromServer, which never enqueues.
 * Warnings are kept as one comma-joined column, and crew roles as lowercase enum names.
 */
package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.CrewMember
import app.caltetor.proto.v1.whrf.CrewRole
import app.caltetor.proto.v1.whrf.Deletion
import app.caltetor.proto.v1.whrf.EntryStatus
import app.caltetor.proto.v1.whrf.LogbookEntry
import app.caltetor.whrf.db.Logbook_crew_members
import app.caltetor.whrf.db.Logbook_entries
import app.caltetor.whrf.db.SelectKmPerUserSince
import app.caltetor.whrf.db.SelectRecentTrips
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Logbook entries and their crew. Writes store the domain rows and enqueue
 * the matching outbox record in one SQLite transaction.
 *
 * Dates are ISO-8601 strings in SQLite (local) and timestamps in the protos
 * (wire).
 */
class LogbookRepository(
    private val db: WhrfDatabase,
    private val outbox: OutboxRepository,
    private val storage: SecureStorage,
) {

    // ---- Domain reads ------------------------------------------------------

    /** The currently-open trip for [boatId], or null. */
    fun openEntryFor(boatId: String): Logbook_entries? =
        db.whrfDatabaseQueries.selectOpenEntryByBoat(boatId).executeAsOneOrNull()

    fun byId(entryId: String): Logbook_entries? =
        db.whrfDatabaseQueries.selectEntryById(entryId).executeAsOneOrNull()

    /**
     * The most-recently closed trip for [boatId]. Null when the boat has no
     * closed trip yet.
     */
    fun lastClosedTripForBoat(boatId: String): Logbook_entries? =
        db.whrfDatabaseQueries.selectLastClosedEntryByBoat(boatId).executeAsOneOrNull()

    // ---- Writes ------------------------------------------------------------

    fun startTrip(
        entryId: String,
        boatId: String,
        destinationId: String?,
        watersId: String?,
        sessionTypeId: String?,
        crew: List<CrewSlot>,
        boatCaptainUserId: String? = null,
        startAtIso: String? = null,
        sessionGroupId: String? = null,
        foreignBoatName: String? = null,
        acknowledgedWarnings: List<String> = emptyList(),
        expectedReturnAtIso: String? = null,
    ) {
        // Throws IllegalArgumentException when the device has no organization id, before any row
        // is touched. deviceId may be null; it is stored as null and sent as "".
        val orgId = requireNotNull(storage.organizationId) { "Cannot record a trip before provisioning" }
        val devId = storage.deviceId
        // One timestamp serves as client_created_at, updated_at and the outbox changedAt, so all
        // three agree. It is also the start time when the caller gives none.
        val nowIso = Clock.System.now().toString()
        val startIso = startAtIso ?: nowIso
        // Read before the transaction and stored on both the row and the proto. A blank boat id or
        // a boat missing from the cache gives null.
        val boatClass = rowedClassOf(boatId)

        // Entry, crew and outbox record form one transaction. If anything inside throws, for
        // instance buildProto's Instant.parse on a start string that is not ISO-8601, SQLDelight
        // rolls back and nothing is stored or queued.
        db.transaction {
            db.whrfDatabaseQueries.insertEntry(
                id = entryId,
                organization_id = orgId,
                boat_id = boatId,
                foreign_boat_name = foreignBoatName,
                destination_id = destinationId,
                waters_id = watersId,
                start_at = startIso,
                end_at = null,
                distance_km = null,
                session_type_id = sessionTypeId,
                boat_captain_user_id = boatCaptainUserId,
                status = "open",
                session_group_id = sessionGroupId,
                created_via_device_id = devId,
                comments = null,
                client_created_at = nowIso,
                updated_at = nowIso,
                boat_class = boatClass,
                acknowledged_warnings = joinWarnings(acknowledgedWarnings),
                expected_return_at = expectedReturnAtIso,
                engine_minutes = null,
                engine_meter_reading = null,
                conflicts_json = null,
            )
            // Each crew row gets a fresh id. The role is stored as the lowercase enum name, so
            // STROKE becomes "stroke", which roleFromString reads back.
            for (slot in crew) {
                db.whrfDatabaseQueries.insertCrewMember(
                    id = newRecordId(),
                    entry_id = entryId,
                    seat_position = slot.seatPosition.toLong(),
                    role = roleToString(slot.role),
                    user_id = slot.userId,
                    guest_name = slot.guestName,
                )
            }

            // Built from the arguments rather than re-read from the row. No changedAtIso is
            // passed, so updated_at is set to the time buildProto runs, not to nowIso.
            val proto = buildProto(
                id = entryId,
                orgId = orgId,
                boatId = boatId,
                destinationId = destinationId,
                watersId = watersId,
                sessionTypeId = sessionTypeId,
                boatCaptainUserId = boatCaptainUserId,
                deviceId = devId,
                status = EntryStatus.ENTRY_STATUS_OPEN,
                startAtIso = startIso,
                clientCreatedAtIso = nowIso,
                endAtIso = null,
                distanceKm = null,
                comments = null,
                crew = crew,
                sessionGroupId = sessionGroupId,
                foreignBoatName = foreignBoatName,
                boatClass = boatClass,
                acknowledgedWarnings = acknowledgedWarnings,
                expectedReturnAtIso = expectedReturnAtIso,
            )
            // Queued with the same nowIso as the row's updated_at.
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.ENTRY,
                recordId = entryId,
                payload = proto.encode(),
                changedAt = nowIso,
            )
        }
    }

    /**
     * Closes an existing entry and queues it as CLOSED. The end time, distance, comments and
     * engine fields come from the arguments; the other fields are read back from the stored row.
     */
    fun closeTrip(
        entryId: String,
        distanceKm: String?,
        comments: String?,
        endAtIso: String? = null,
        crew: List<CrewSlot>? = null,
        engineMinutes: Int? = null,
        engineMeterReading: String? = null,
    ) {
        // Same provisioning precondition as startTrip; closing fails before writing anything when
        // organizationId is missing.
        val orgId = requireNotNull(storage.organizationId) { "Cannot close a trip before provisioning" }
        val devId = storage.deviceId
        // A null, empty or all-blank endAtIso ends the trip at this timestamp. For example, "  "
        // becomes now.
        val nowIso = Clock.System.now().toString()
        // Use a caller-supplied, non-blank end time; default to now.
        val effectiveEndAtIso = endAtIso?.takeIf { it.isNotBlank() } ?: nowIso

        db.transaction {
            // Both updated_at here and the proto's updated_at use nowIso, so local and uploaded
            // change times match.
            db.whrfDatabaseQueries.closeEntry(
                end_at = effectiveEndAtIso,
                distance_km = distanceKm,
                comments = comments,
                engine_minutes = engineMinutes?.toLong(),
                engine_meter_reading = engineMeterReading,
                updated_at = nowIso,
                id = entryId,
            )
            // Caller-supplied crew replaces whatever clock-in seeded.
            if (crew != null) {
                // Old crew rows are deleted before the new ones are inserted. A null crew keeps
                // the existing rows, while an empty list leaves the trip with no crew.
                db.whrfDatabaseQueries.deleteCrewByEntry(entry_id = entryId)
                for (slot in crew) {
                    db.whrfDatabaseQueries.insertCrewMember(
                        id = newRecordId(),
                        entry_id = entryId,
                        seat_position = slot.seatPosition.toLong(),
                        role = roleToString(slot.role),
                        user_id = slot.userId,
                        guest_name = slot.guestName,
                    )
                }
            }

            // Re-read after the update so the proto carries stored fields that closeTrip does not
            // take, such as start, boat, captain and warnings. If the entry does not exist, the
            // block ends here and nothing is queued.
            val updated = db.whrfDatabaseQueries.selectEntryById(entryId).executeAsOneOrNull() ?: return@transaction
            // Crew comes back from the table, so the upload holds whichever crew is now stored:
            // the replacement list or the rows seeded at start.
            val crewRows = db.whrfDatabaseQueries.selectCrewByEntry(entryId).executeAsList()
            val crewSlots = crewRows.map { row ->
                CrewMember(
                    seat_position = row.seat_position.toInt(),
                    role = roleFromString(row.role),
                    user_id = row.user_id.orEmpty(),
                    guest_name = row.guest_name.orEmpty(),
                )
            }
            // Built directly rather than through buildProto. end_at, distance and comments come
            // from the arguments, not the re-read row, and a null engineMinutes is sent as 0. The
            // UTC offset is taken at the stored start instant; Instant.parse throws on a non-ISO
            // start and so aborts the transaction.
            val proto = LogbookEntry(
                id = entryId,
                organization_id = orgId,
                boat_id = updated.boat_id,
                destination_id = updated.destination_id.orEmpty(),
                start_at = timestampFromIso(updated.start_at),
                end_at = timestampFromIso(effectiveEndAtIso),
                distance_km = distanceKm.orEmpty(),
                session_type_id = updated.session_type_id.orEmpty(),
                boat_captain_user_id = updated.boat_captain_user_id.orEmpty(),
                status = EntryStatus.ENTRY_STATUS_CLOSED,
                session_group_id = updated.session_group_id.orEmpty(),
                created_via_device_id = devId.orEmpty(),
                comments = comments.orEmpty(),
                crew = crewSlots,
                client_created_at = timestampFromIso(updated.client_created_at),
                updated_at = timestampFromIso(nowIso),
                waters_id = updated.waters_id.orEmpty(),
                foreign_boat_name = updated.foreign_boat_name.orEmpty(),
                utc_offset_seconds = deviceUtcOffsetSeconds(Instant.parse(updated.start_at)),
                boat_class = updated.boat_class.orEmpty(),
                acknowledged_warnings = splitWarnings(updated.acknowledged_warnings),
                expected_return_at = updated.expected_return_at?.let { timestampFromIso(it) },
                engine_minutes = engineMinutes ?: 0,
                engine_meter_reading = engineMeterReading.orEmpty(),
            )
            // Unlike the amend methods, no queued record for this entry is removed before
            // enqueueing.
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.ENTRY,
                recordId = entryId,
                payload = proto.encode(),
                changedAt = nowIso,
            )
        }
    }

    /**
     * Log a trip that is already complete. Inserts the entry as `closed` with
     * the given start and end times, without going through the open/close
     * lifecycle, and enqueues the full entry.
     */
    fun logCompletedTrip(
        entryId: String,
        boatId: String,
        destinationId: String?,
        watersId: String?,
        sessionTypeId: String?,
        crew: List<CrewSlot>,
        boatCaptainUserId: String?,
        startAtIso: String,
        endAtIso: String,
        distanceKm: String?,
        comments: String?,
        sessionGroupId: String? = null,
        foreignBoatName: String? = null,
        engineMinutes: Int? = null,
        engineMeterReading: String? = null,
        engineMeterStartReading: String? = null,
    ) {
        // Same provisioning precondition as startTrip.
        val orgId = requireNotNull(storage.organizationId) { "Cannot record a trip before provisioning" }
        val devId = storage.deviceId
        val nowIso = Clock.System.now().toString()
        // A blank boatId skips the lookup and stores a null class.
        val boatClass = rowedClassOf(boatId)

        db.transaction {
            // Inserted directly as "closed" with both times and the distance. Acknowledged
            // warnings, expected return and conflicts are left null.
            db.whrfDatabaseQueries.insertEntry(
                id = entryId,
                organization_id = orgId,
                boat_id = boatId,
                foreign_boat_name = foreignBoatName,
                destination_id = destinationId,
                waters_id = watersId,
                start_at = startAtIso,
                end_at = endAtIso,
                distance_km = distanceKm,
                session_type_id = sessionTypeId,
                boat_captain_user_id = boatCaptainUserId,
                status = "closed",
                session_group_id = sessionGroupId,
                created_via_device_id = devId,
                comments = comments,
                client_created_at = nowIso,
                updated_at = nowIso,
                boat_class = boatClass,
                acknowledged_warnings = null,
                expected_return_at = null,
                engine_minutes = engineMinutes?.toLong(),
                engine_meter_reading = engineMeterReading,
                conflicts_json = null,
            )
            for (slot in crew) {
                db.whrfDatabaseQueries.insertCrewMember(
                    id = newRecordId(),
                    entry_id = entryId,
                    seat_position = slot.seatPosition.toLong(),
                    role = roleToString(slot.role),
                    user_id = slot.userId,
                    guest_name = slot.guestName,
                )
            }

            // engine_meter_start_reading is not a buildProto parameter, so it is set on the built
            // proto with copy; null becomes "". It goes only into the upload, since insertEntry
            // has no column for it.
            val proto = buildProto(
                id = entryId,
                orgId = orgId,
                boatId = boatId,
                destinationId = destinationId,
                watersId = watersId,
                sessionTypeId = sessionTypeId,
                boatCaptainUserId = boatCaptainUserId,
                deviceId = devId,
                status = EntryStatus.ENTRY_STATUS_CLOSED,
                startAtIso = startAtIso,
                clientCreatedAtIso = nowIso,
                endAtIso = endAtIso,
                distanceKm = distanceKm,
                comments = comments,
                crew = crew,
                sessionGroupId = sessionGroupId,
                foreignBoatName = foreignBoatName,
                boatClass = boatClass,
                engineMinutes = engineMinutes,
                engineMeterReading = engineMeterReading,
            ).copy(engine_meter_start_reading = engineMeterStartReading ?: "")
            // Because no earlier record is removed, any queued record with the same entryId stays
            // in the outbox.
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.ENTRY,
                recordId = entryId,
                payload = proto.encode(),
                changedAt = nowIso,
            )
        }
    }

    /**
     * Returns the stored rows as they are, with roles as lowercase strings; KioskTourBook maps
     * them back to CrewSlot roles.
     */
    fun crewFor(entryId: String): List<Logbook_crew_members> =
        db.whrfDatabaseQueries.selectCrewByEntry(entryId).executeAsList()

    /**
     * Replace the metadata + crew snapshot of an open trip. The entry stays
     * `open` and keeps the same id; any queued upload for it is replaced by a
     * full-entry upload.
     */
    fun amendOpenTrip(
        entryId: String,
        destinationId: String?,
        watersId: String?,
        sessionTypeId: String?,
        crew: List<CrewSlot>,
        boatCaptainUserId: String?,
        startAtIso: String,
        sessionGroupId: String?,
    ) {
        // Same provisioning precondition as the other writes.
        val orgId = requireNotNull(storage.organizationId) { "Cannot amend a trip before provisioning" }
        val devId = storage.deviceId
        val nowIso = Clock.System.now().toString()

        db.transaction {
            // Only these columns change. Boat, foreign boat name, status, end time, distance and
            // comments keep their stored values.
            db.whrfDatabaseQueries.updateOpenEntry(
                destination_id = destinationId,
                waters_id = watersId,
                session_type_id = sessionTypeId,
                session_group_id = sessionGroupId,
                start_at = startAtIso,
                boat_captain_user_id = boatCaptainUserId,
                updated_at = nowIso,
                id = entryId,
            )
            // The crew is always fully replaced here, so an empty list removes all crew.
            db.whrfDatabaseQueries.deleteCrewByEntry(entry_id = entryId)
            for (slot in crew) {
                db.whrfDatabaseQueries.insertCrewMember(
                    id = newRecordId(),
                    entry_id = entryId,
                    seat_position = slot.seatPosition.toLong(),
                    role = roleToString(slot.role),
                    user_id = slot.userId,
                    guest_name = slot.guestName,
                )
            }

            // Re-read to get the stored columns that are not parameters (boat, foreign name,
            // class, warnings, expected return). A missing entry ends the block without queuing
            // anything.
            val updated = db.whrfDatabaseQueries.selectEntryById(entryId).executeAsOneOrNull() ?: return@transaction
            // changedAtIso is passed, so the uploaded updated_at equals the row's updated_at.
            val proto = buildProto(
                id = entryId,
                orgId = orgId,
                boatId = updated.boat_id,
                destinationId = destinationId,
                watersId = watersId,
                sessionTypeId = sessionTypeId,
                boatCaptainUserId = boatCaptainUserId,
                deviceId = devId,
                status = EntryStatus.ENTRY_STATUS_OPEN,
                startAtIso = startAtIso,
                // Keep the original client_created_at.
                clientCreatedAtIso = updated.client_created_at,
                endAtIso = null,
                distanceKm = null,
                comments = updated.comments,
                crew = crew,
                sessionGroupId = sessionGroupId,
                foreignBoatName = updated.foreign_boat_name,
                boatClass = updated.boat_class,
                changedAtIso = nowIso,
                // Re-emit the persisted warning acknowledgements and expected
                // return so an amend doesn't drop them.
                acknowledgedWarnings = splitWarnings(updated.acknowledged_warnings),
                expectedReturnAtIso = updated.expected_return_at,
            )
            // The queued record for this id is removed first, so the outbox keeps this full entry
            // instead of an older payload.
            outbox.removeByRecordId(entryId)
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.ENTRY,
                recordId = entryId,
                payload = proto.encode(),
                changedAt = nowIso,
            )
        }
    }

    /**
     * Edit a trip that is already closed. Unlike [amendOpenTrip] this keeps
     * `end_at` / `distance_km` / `comments` and the engine fields, and
     * re-enqueues a full-entry upload credited to [adminUserId]. The outbox is
     * keyed by entry id (removeByRecordId + enqueue) so only the latest edit
     * uploads.
     */
    fun amendClosedTrip(
        entryId: String,
        destinationId: String?,
        watersId: String?,
        sessionTypeId: String?,
        crew: List<CrewSlot>,
        boatCaptainUserId: String?,
        startAtIso: String,
        sessionGroupId: String?,
        adminUserId: String,
    ) {
        // Same provisioning precondition as amendOpenTrip.
        val orgId = requireNotNull(storage.organizationId) { "Cannot amend a trip before provisioning" }
        val devId = storage.deviceId
        val nowIso = Clock.System.now().toString()

        db.transaction {
            // The same update query serves closed entries. It does not touch end_at, distance_km
            // or comments, so those survive the edit.
            db.whrfDatabaseQueries.updateOpenEntry(
                destination_id = destinationId,
                waters_id = watersId,
                session_type_id = sessionTypeId,
                session_group_id = sessionGroupId,
                start_at = startAtIso,
                boat_captain_user_id = boatCaptainUserId,
                updated_at = nowIso,
                id = entryId,
            )
            // Crew is replaced in full, as in amendOpenTrip.
            db.whrfDatabaseQueries.deleteCrewByEntry(entry_id = entryId)
            for (slot in crew) {
                db.whrfDatabaseQueries.insertCrewMember(
                    id = newRecordId(),
                    entry_id = entryId,
                    seat_position = slot.seatPosition.toLong(),
                    role = roleToString(slot.role),
                    user_id = slot.userId,
                    guest_name = slot.guestName,
                )
            }

            // As in amendOpenTrip, a missing entry ends the block before anything is queued.
            val updated = db.whrfDatabaseQueries.selectEntryById(entryId).executeAsOneOrNull() ?: return@transaction
            // The stored engine_minutes is a Long and is narrowed to Int. A null value is sent as
            // 0 by buildProto.
            val proto = buildProto(
                id = entryId,
                orgId = orgId,
                boatId = updated.boat_id,
                destinationId = destinationId,
                watersId = watersId,
                sessionTypeId = sessionTypeId,
                boatCaptainUserId = boatCaptainUserId,
                deviceId = devId,
                status = EntryStatus.ENTRY_STATUS_CLOSED,
                startAtIso = startAtIso,
                // Keep the original client_created_at / end_at / distance_km /
                // comments.
                clientCreatedAtIso = updated.client_created_at,
                endAtIso = updated.end_at,
                distanceKm = updated.distance_km,
                comments = updated.comments,
                crew = crew,
                sessionGroupId = sessionGroupId,
                foreignBoatName = updated.foreign_boat_name,
                boatClass = updated.boat_class,
                changedAtIso = nowIso,
                acknowledgedWarnings = splitWarnings(updated.acknowledged_warnings),
                expectedReturnAtIso = updated.expected_return_at,
                // Keep the engine fields in the edit upload.
                engineMinutes = updated.engine_minutes?.toInt(),
                engineMeterReading = updated.engine_meter_reading,
            )
            // Any earlier queued upload for this entry is removed first, and the new record
            // carries adminUserId.
            outbox.removeByRecordId(entryId)
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.ENTRY,
                recordId = entryId,
                payload = proto.encode(),
                changedAt = nowIso,
                adminUserId = adminUserId,
            )
        }
    }

    /**
     * Void a trip. Removes the local rows + any queued upsert, and enqueues a
     * DELETION for the entry. `adminUserId` is passed along with the deletion.
     */
    fun voidTrip(entryId: String, adminUserId: String? = null) {
        // Unlike the other writes, voiding does not read organizationId, so it has no provisioning
        // check.
        val nowIso = Clock.System.now().toString()
        db.transaction {
            // Crew rows are deleted before the entry, within the same transaction as the outbox
            // changes.
            db.whrfDatabaseQueries.deleteCrewByEntry(entry_id = entryId)
            db.whrfDatabaseQueries.deleteEntry(id = entryId)
            // Removes any queued upsert for the entry, so what stays queued for it is the
            // deletion.
            outbox.removeByRecordId(entryId)
            // The deletion names the table "logbook_entries" and the entry id. It is encoded on
            // its own, separately from any LogbookEntry proto.
            val payload = Deletion(table = "logbook_entries", record_id = entryId).encode()
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.DELETION,
                recordId = entryId,
                payload = payload,
                changedAt = nowIso,
                adminUserId = adminUserId,
            )
        }
    }

    /** Recent entries, as a flow. */
    fun recentEntries(limit: Int = 100): Flow<List<Logbook_entries>> =
        db.whrfDatabaseQueries.selectRecentEntries(limit.toLong())
            .asFlow()
            .mapToList(Dispatchers.Default)

    /** Recent trips, as a flow. */
    fun recentTrips(limit: Int = 100): Flow<List<SelectRecentTrips>> =
        db.whrfDatabaseQueries.selectRecentTrips(limit.toLong())
            .asFlow()
            .mapToList(Dispatchers.Default)

    /** Per-user km since [sinceIso]. */
    fun kmPerUser(sinceIso: String): Flow<List<SelectKmPerUserSince>> =
        db.whrfDatabaseQueries.selectKmPerUserSince(sinceIso)
            .asFlow()
            .mapToList(Dispatchers.Default)

    /**
     * Upsert from server without re-enqueueing. Records still pending upload
     * in our outbox are skipped — local intent wins until the push lands.
     */
    fun applyFromServer(proto: LogbookEntry) {
        // Checked before the transaction opens. When the entry still has a pending upload, the
        // server copy is dropped without touching local rows.
        if (outbox.hasPending(proto.id)) return

        db.transaction {
            // Empty proto strings become NULL columns, and a missing start_at or updated_at
            // becomes "". client_created_at falls back to start_at. The status enum name loses its
            // prefix and is lowercased, so ENTRY_STATUS_CLOSED becomes "closed". engine_minutes of
            // 0 is stored as NULL, and conflicts are joined like warnings.
            db.whrfDatabaseQueries.upsertLogbookEntry(
                id = proto.id,
                organization_id = proto.organization_id,
                boat_id = proto.boat_id,
                foreign_boat_name = proto.foreign_boat_name.ifEmpty { null },
                destination_id = proto.destination_id.ifEmpty { null },
                waters_id = proto.waters_id.ifEmpty { null },
                start_at = proto.start_at?.let { isoOf(it) } ?: "",
                end_at = proto.end_at?.let { isoOf(it) },
                distance_km = proto.distance_km.ifEmpty { null },
                session_type_id = proto.session_type_id.ifEmpty { null },
                boat_captain_user_id = proto.boat_captain_user_id.ifEmpty { null },
                status = proto.status.name.removePrefix("ENTRY_STATUS_").lowercase(),
                session_group_id = proto.session_group_id.ifEmpty { null },
                created_via_device_id = proto.created_via_device_id.ifEmpty { null },
                comments = proto.comments.ifEmpty { null },
                client_created_at = (proto.client_created_at ?: proto.start_at)?.let { isoOf(it) } ?: "",
                updated_at = proto.updated_at?.let { isoOf(it) } ?: "",
                boat_class = proto.boat_class.ifEmpty { null },
                acknowledged_warnings = joinWarnings(proto.acknowledged_warnings),
                expected_return_at = proto.expected_return_at?.let { isoOf(it) },
                conflicts_json = joinWarnings(proto.conflicts),
                engine_minutes = proto.engine_minutes.takeIf { it > 0 }?.toLong(),
                engine_meter_reading = proto.engine_meter_reading.ifEmpty { null },
            )
            // The server's crew list fully replaces local crew. Each row gets a new local id, and
            // a role such as CREW_ROLE_COX is stored as "cox".
            db.whrfDatabaseQueries.deleteCrewByEntry(entry_id = proto.id)
            for (slot in proto.crew) {
                db.whrfDatabaseQueries.insertCrewMember(
                    id = newRecordId(),
                    entry_id = proto.id,
                    seat_position = slot.seat_position.toLong(),
                    role = slot.role.name.removePrefix("CREW_ROLE_").lowercase(),
                    user_id = slot.user_id.ifEmpty { null },
                    guest_name = slot.guest_name.ifEmpty { null },
                )
            }
        }
    }

    /** Drop a row and its crew from the local cache. */
    fun deleteLocally(id: String) {
        // Removes local rows only. Nothing is queued, so the server keeps its copy.
        db.transaction {
            db.whrfDatabaseQueries.deleteCrewByEntry(entry_id = id)
            db.whrfDatabaseQueries.deleteEntry(id = id)
        }
    }

    /** Remove trips before [yearStartIso] and orphaned crew rows from the local cache. */
    fun pruneOldTrips(yearStartIso: String) {
        // Orphaned crew is deleted after the trips are pruned, in the same transaction, so crew
        // rows left without an entry are cleared too.
        db.transaction {
            db.whrfDatabaseQueries.pruneTripsBefore(startAtIso = yearStartIso)
            db.whrfDatabaseQueries.deleteOrphanCrew()
        }
    }

    /** Cached boat class for [boatId], or null. */
    private fun rowedClassOf(boatId: String): String? {
        // A blank id skips the query and returns null.
        if (boatId.isBlank()) return null
        return db.whrfDatabaseQueries.selectBoatById(boatId).executeAsOneOrNull()?.boat_class
    }

    /**
     * Nullable strings go out as "" because proto3 strings have no null. utc_offset_seconds
     * is taken at the trip's start instant, not now. Instant.parse throws on a start string that
     * isn't ISO-8601, which aborts the enclosing transaction.
     */
    private fun buildProto(
        id: String,
        orgId: String,
        boatId: String,
        destinationId: String?,
        watersId: String?,
        sessionTypeId: String?,
        boatCaptainUserId: String?,
        deviceId: String?,
        status: EntryStatus,
        startAtIso: String,
        clientCreatedAtIso: String,
        endAtIso: String?,
        distanceKm: String?,
        comments: String?,
        crew: List<CrewSlot>,
        sessionGroupId: String? = null,
        foreignBoatName: String? = null,
        boatClass: String? = null,
        changedAtIso: String? = null,
        acknowledgedWarnings: List<String> = emptyList(),
        expectedReturnAtIso: String? = null,
        engineMinutes: Int? = null,
        engineMeterReading: String? = null,
    ): LogbookEntry = LogbookEntry(
        id = id,
        organization_id = orgId,
        boat_id = boatId,
        destination_id = destinationId.orEmpty(),
        start_at = timestampFromIso(startAtIso),
        end_at = endAtIso?.let { timestampFromIso(it) },
        distance_km = distanceKm.orEmpty(),
        session_type_id = sessionTypeId.orEmpty(),
        boat_captain_user_id = boatCaptainUserId.orEmpty(),
        status = status,
        session_group_id = sessionGroupId.orEmpty(),
        created_via_device_id = deviceId.orEmpty(),
        comments = comments.orEmpty(),
        crew = crew.map { it.toProto() },
        client_created_at = timestampFromIso(clientCreatedAtIso),
        // Falls back to the current time when no change time is given.
        updated_at = changedAtIso?.let { timestampFromIso(it) } ?: nowAsTimestamp(),
        waters_id = watersId.orEmpty(),
        foreign_boat_name = foreignBoatName.orEmpty(),
        utc_offset_seconds = deviceUtcOffsetSeconds(Instant.parse(startAtIso)),
        boat_class = boatClass.orEmpty(),
        acknowledged_warnings = acknowledgedWarnings,
        expected_return_at = expectedReturnAtIso?.let { timestampFromIso(it) },
        engine_minutes = engineMinutes ?: 0,
        engine_meter_reading = engineMeterReading.orEmpty(),
    )
}

/**
 * Verschmilzt die Warnungen zur kommagetrennten Spalte (ohne leere und
 * doppelte Einträge); null, wenn keine bleibt.
 */
fun joinWarnings(kinds: List<String>): String? =
    kinds.filter { it.isNotBlank() }.distinct()
        .takeIf { it.isNotEmpty() }?.joinToString(",")

/**
 * Trims each piece and drops empty ones, so " a, ,b" gives ["a","b"] and null gives an empty list.
 * It reverses joinWarnings.
 */
fun splitWarnings(stored: String?): List<String> =
    stored?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

/**
 * Stored form of a crew role: the lowercase enum name, for example COX becomes "cox".
 */
internal fun roleToString(role: CrewSlot.Role): String = role.name.lowercase()

/**
 * Matching ignores case, so "Cox" gives CREW_ROLE_COX. Any unknown string, like "rower", maps to
 * CREW_ROLE_ROWER.
 */
internal fun roleFromString(s: String): CrewRole = when (s.lowercase()) {
    "passenger" -> CrewRole.CREW_ROLE_PASSENGER
    "stroke" -> CrewRole.CREW_ROLE_STROKE
    "cox" -> CrewRole.CREW_ROLE_COX
    "rower" -> CrewRole.CREW_ROLE_ROWER
    else -> CrewRole.CREW_ROLE_ROWER
}
