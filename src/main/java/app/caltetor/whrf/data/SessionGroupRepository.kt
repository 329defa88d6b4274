package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.SessionGroup
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * **Wanderfahrten** (named sessions): created locally with a mirrored row and an outbox entry,
 * and kept in sync from catalog deltas and tombstones.
 */
class SessionGroupRepository(
    private val db: WhrfDatabase,
    private val outbox: OutboxRepository,
    private val storage: SecureStorage,
) {
    private val q = db.whrfDatabaseQueries

    /** Groups the mirror holds that are still live as of today. */
    fun activeGroups(): Flow<List<app.caltetor.whrf.db.Session_groups>> =
        q.selectActiveSessionGroups(today()).asFlow().mapToList(Dispatchers.Default)

    /**
     * Reads the mirror only; null when no row has this id.
     */
    fun byId(id: String): app.caltetor.whrf.db.Session_groups? =
        q.selectSessionGroupById(id).executeAsOneOrNull()

    /** Upsert from a catalog delta; a missing updated_at is stored as an empty string. */
    fun upsertFromCatalog(proto: app.caltetor.proto.v1.whrf.SessionGroup) {
        q.upsertSessionGroup(
            id = proto.id,
            organization_id = proto.organization_id,
            name = proto.name,
            started_on = proto.started_on,
            ended_on = proto.ended_on,
            updated_at = proto.updated_at?.isoOf().orEmpty(),
        )
    }

    /** Drops a group the server deleted. */
    fun deleteFromTombstone(id: String) {
        q.deleteSessionGroup(id)
    }

    /** UTC date (ISO) for the "live today" window filter. */
    private fun today(): String = Clock.System.now().toString().substringBefore('T')

    /** Creates a Wanderfahrt with a local id, mirrors it at once and enqueues it for the server. */
    fun create(name: String, startedOn: String, endedOn: String): String {
        // Throws before any write when unprovisioned. Unlike reservations, no device id is
        // recorded.
        val orgId = requireNotNull(storage.organizationId) { "Cannot create a Wanderfahrt before provisioning" }
        val id = newRecordId()
        val now = Clock.System.now().toString()
        // The mirror row and the outbox entry commit or roll back together.
        db.transaction {
            // The name is trimmed in both the mirror and the payload so they match. The dates are
            // passed through unchecked.
            q.upsertSessionGroup(
                id = id, organization_id = orgId, name = name.trim(),
                started_on = startedOn, ended_on = endedOn, updated_at = now,
            )
            // The payload's updated_at comes from nowAsTimestamp(), not from the `now` string
            // written to the mirror, unlike reserve().
            val proto = SessionGroup(
                id = id, organization_id = orgId, name = name.trim(),
                started_on = startedOn, ended_on = endedOn,
                updated_at = nowAsTimestamp(),
            )
            // No changedAt is passed, so enqueue uses its own default, unlike reserve().
            outbox.enqueue(
                kind = OutboxRepository.PayloadKind.SESSION_GROUP,
                recordId = id, payload = proto.encode(),
            )
        }
        return id
    }
}
