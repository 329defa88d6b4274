/*
 * Turns one reported incident with its damaged items into local rows and outbox payloads. It
 * checks the input and mints every id before the database transaction opens, so a rejected call
 * writes nothing. The ids link the records together: each report carries the incident id, and each
 * photo carries its report's id and its index in that item's list. Severity travels as a wire
 * string in local columns and as a proto enum in payloads. The nested enum merges severities into
 * the boat's highest open severity.
 */
package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.DamageIncident
import app.caltetor.proto.v1.whrf.DamagePhoto
import app.caltetor.proto.v1.whrf.DamageReport
import app.caltetor.proto.v1.whrf.DamageSeverity
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock
import kotlin.time.Instant
import okio.ByteString.Companion.toByteString

/**
 * Records damage incidents.
 *
 * One call to [reportIncident], inside a single database transaction:
 *   1. enqueues the encoded [DamageIncident] to the outbox;
 *   2. for each damaged item, updates the boat's local safety cache (status,
 *      open damage count and highest open severity), inserts a local damage
 *      report row and enqueues the encoded [DamageReport];
 *   3. enqueues each item's photos as encoded [DamagePhoto] payloads.
 *
 * Photos are not stored locally; they only travel through the outbox.
 */
class DamagesRepository(
    private val db: WhrfDatabase,
    private val outbox: OutboxRepository,
    private val storage: SecureStorage,
) {
    /**
     * A getter, so db.whrfDatabaseQueries is read on each use; every call below happens inside the
     * transaction opened in reportIncident.
     */
    private val q get() = db.whrfDatabaseQueries

    /** One damaged item of an incident; each item becomes its own damage report. */
    data class DamagedItem(
        val equipmentId: String,
        val part: String,
        val partLabel: String,
        val severity: Severity,
        val description: String = "",
        /** When true, the boat's local status is set to `maintenance`. */
        val setOutOfService: Boolean = true,
        /** Optional photos, at most [MAX_PHOTOS], as raw bytes. */
        val photos: List<ByteArray> = emptyList(),
    )

    /**
     * The incident header. [thirdPartyDetails] is only sent when
     * [thirdPartyInvolved] is set.
     */
    data class Incident(
        val occurredAtIso: String,
        val cause: String,
        val location: String = "",
        val whatHappened: String = "",
        val anyoneHurt: Boolean = false,
        val thirdPartyInvolved: Boolean = false,
        val thirdPartyDetails: String = "",
        val reportedByUserId: String? = null,
        val logbookEntryId: String? = null,
    )

    /**
     * damageIds follows the order of the items passed in, because each id is minted by mapping
     * over that list; photo ids are not returned.
     */
    data class Reported(val incidentId: String, val damageIds: List<String>)

    fun reportIncident(
        incident: Incident,
        items: List<DamagedItem>,
        now: Instant = Clock.System.now(),
    ): Reported {
        /**
         * These checks run before any write, so an empty list or too many photos throws
         * IllegalArgumentException and leaves the database and outbox untouched.
         */
        require(items.isNotEmpty()) { "An incident needs at least one damaged item" }
        items.forEach { require(it.photos.size <= MAX_PHOTOS) { "At most $MAX_PHOTOS photos per damage" } }
        /**
         * Without an organization id the call fails here. A missing device id is tolerated: it is
         * sent as an empty string and stored locally as null.
         */
        val organizationId =
            requireNotNull(storage.organizationId) { "Cannot report damage before provisioning" }
        val deviceId = storage.deviceId.orEmpty()
        /**
         * One instant serves as ISO text for local columns and outbox timestamps and, parsed back,
         * as the proto timestamp, so every row and payload of a call shares one reported time.
         */
        val nowIso = now.toString()
        val nowProto = timestampFromIso(nowIso)
        /**
         * A blank user id counts as absent: null in the local row, an empty string in payloads.
         */
        val reportedBy = incident.reportedByUserId?.takeIf { it.isNotBlank() }
        val incidentId = newRecordId()
        /**
         * Minted up front, one per item, so zip below pairs item n with damageIds[n].
         */
        val damageIds = items.map { newRecordId() }
        /**
         * All local writes and enqueues share this transaction, so if any step throws, none of
         * them remains.
         */
        db.transaction {
            outbox.enqueue(
                OutboxRepository.PayloadKind.INCIDENT,
                incidentId,
                DamageIncident(
                    id = incidentId,
                    organization_id = organizationId,
                    occurred_at = timestampFromIso(incident.occurredAtIso),
                    cause = incident.cause,
                    location = incident.location,
                    what_happened = incident.whatHappened,
                    anyone_hurt = incident.anyoneHurt,
                    third_party_involved = incident.thirdPartyInvolved,
                    third_party_details = if (incident.thirdPartyInvolved) incident.thirdPartyDetails else "",
                    reported_by_user_id = reportedBy.orEmpty(),
                    logbook_entry_id = incident.logbookEntryId.orEmpty(),
                    created_via_device_id = deviceId,
                    reported_at = nowProto,
                ).encode(),
                nowIso,
            )
            // This pass finishes before any photo is enqueued, so the incident and every report
            // payload are enqueued ahead of the photos that reference them.
            items.zip(damageIds).forEach { (item, damageId) ->
                val boat = q.selectBoatById(item.equipmentId).executeAsOneOrNull()
                // An equipment id with no local boat skips the cache update but still gets its
                // report row and payload.
                if (boat != null) {
                    // Example: a boat with 2 open damages at medium, given a high item with
                    // setOutOfService true, becomes maintenance with 3 at high. If the stored
                    // severity string matches no entry, fromWire gives null and the item's own
                    // severity wins.
                    q.updateBoatSafetyLocal(
                        status = if (item.setOutOfService) "maintenance" else boat.status,
                        open_damage_count = boat.open_damage_count + 1,
                        open_damage_max_severity = Severity.max(
                            Severity.fromWire(boat.open_damage_max_severity),
                            item.severity,
                        )?.wire,
                        id = item.equipmentId,
                    )
                }
                // The local row keeps the wire severity string, while the payload below carries
                // the proto enum. partLabel becomes the payload's issue_type.
                q.insertDamageReport(
                    id = damageId,
                    organization_id = organizationId,
                    equipment_id = item.equipmentId,
                    reported_at = nowIso,
                    reported_by_user_id = reportedBy,
                    reported_from_device_id = deviceId.ifEmpty { null },
                    part_label = item.partLabel,
                    description = item.description,
                    severity = item.severity.wire,
                    last_modified_at = nowIso,
                    incident_id = incidentId,
                    part = item.part,
                )
                outbox.enqueue(
                    OutboxRepository.PayloadKind.DAMAGE,
                    damageId,
                    DamageReport(
                        id = damageId,
                        organization_id = organizationId,
                        equipment_id = item.equipmentId,
                        reported_at = nowProto,
                        reported_by_user_id = reportedBy.orEmpty(),
                        created_via_device_id = deviceId,
                        issue_type = item.partLabel,
                        description = item.description,
                        severity = item.severity.proto,
                        set_out_of_service = item.setOutOfService,
                        updated_at = nowProto,
                        incident_id = incidentId,
                        part = item.part,
                    ).encode(),
                    nowIso,
                )
            }
            // Each photo gets a fresh id and its zero-based index in the item's list as position.
            items.zip(damageIds).forEach { (item, damageId) ->
                item.photos.forEachIndexed { i, bytes ->
                    val photoId = newRecordId()
                    outbox.enqueue(
                        OutboxRepository.PayloadKind.DAMAGE_PHOTO,
                        photoId,
                        DamagePhoto(
                            id = photoId,
                            damage_report_id = damageId,
                            position = i,
                            jpeg = bytes.toByteString(),
                        ).encode(),
                        nowIso,
                    )
                }
            }
        }
        return Reported(incidentId, damageIds)
    }

    /** Wire-string mirror of the proto enum; declaration order is severity order. */
    enum class Severity(val proto: DamageSeverity, val wire: String) {
        LOW(DamageSeverity.DAMAGE_SEVERITY_LOW, "low"),
        MEDIUM(DamageSeverity.DAMAGE_SEVERITY_MEDIUM, "medium"),
        HIGH(DamageSeverity.DAMAGE_SEVERITY_HIGH, "high"),
        CRITICAL(DamageSeverity.DAMAGE_SEVERITY_CRITICAL, "critical");

        companion object {
            /**
             * Both lookups return null for an unmatched or null value instead of throwing, which
             * lets the caller fall back when stored strings are unknown.
             */
            fun fromWire(wire: String?): Severity? = entries.firstOrNull { it.wire == wire }
            fun fromProto(proto: DamageSeverity): Severity? = entries.firstOrNull { it.proto == proto }
            /**
             * Nulls are dropped: two nulls give null, one null gives the other (max(MEDIUM, null)
             * is MEDIUM), and max(LOW, CRITICAL) is CRITICAL by ordinal. Reordering the entries
             * therefore changes results.
             */
            fun max(a: Severity?, b: Severity?): Severity? =
                listOfNotNull(a, b).maxByOrNull { it.ordinal }
        }
    }

    companion object {
        /**
         * Checked in reportIncident before the transaction opens; a seventh photo on any one item
         * rejects the whole call.
         */
        const val MAX_PHOTOS = 6
    }
}
