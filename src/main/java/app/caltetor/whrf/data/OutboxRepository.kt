package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import app.caltetor.whrf.db.Outbox
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * The durable sync queue. Each item carries a `record_id`, a wire kind, opaque payload bytes and a `changed_at` timestamp.
 * - A failed delivery is retried after a delay.
 * - An item is removed once it is synced or dead-lettered.
 */
public class OutboxRepository(private val db: WhrfDatabase) {

    /** The record kinds the sync queue carries, each with its wire name. */
    public enum class PayloadKind(public val wire: String) {
        /**
         * Enqueue stores the wire name, and fromWire maps stored names back to a kind, so renaming
         * a wire value leaves rows already queued under the old name unmatched.
         */
        ENTRY("entry"),
        SESSION_GROUP("session_group"),
        DAMAGE("damage"),
        RESERVATION("reservation"),
        DELETION("deletion"),
        EQUIPMENT_STATUS("equipment_status"),
        CLUBWORK("clubwork"),
        POD("pod"),
        INCIDENT("incident"),
        DAMAGE_PHOTO("damage_photo"),
        ;

        public companion object {
            /**
             * An unknown wire name gives null rather than throwing.
             */
            public fun fromWire(wire: String): PayloadKind? = entries.firstOrNull { it.wire == wire }
        }
    }

    /**
     * Queue a payload for sync, optionally attributed to the administrator [adminUserId] and to the member [memberUserId].
     * Blank ids are stored as null.
     */
    public fun enqueue(
        kind: PayloadKind,
        recordId: String,
        payload: ByteArray,
        changedAt: String = Clock.System.now().toString(),
        adminUserId: String? = null,
        memberUserId: String? = null,
    ) {
        db.whrfDatabaseQueries.enqueueOutbox(
            recordId = recordId,
            kind = kind.wire,
            payload = payload,
            changedAt = changedAt,
            adminUserId = adminUserId.takeUnless { it.isNullOrBlank() },
            memberUserId = memberUserId.takeUnless { it.isNullOrBlank() },
        )
    }

    /** The next batch of rows due to be pushed at [now]. */
    public fun nextBatch(limit: Int = 50, now: String = Clock.System.now().toString()): List<Outbox> =
        db.whrfDatabaseQueries.selectOutboxBatch(now, limit.toLong()).executeAsList()

    /**
     * Null once the item is gone, for example after markSynced or deadLetter removed it.
     */
    public fun row(itemId: Long): Outbox? = db.whrfDatabaseQueries.selectOutboxRow(itemId).executeAsOneOrNull()

    /** The server acknowledged the record — drop it. */
    public fun markSynced(itemId: Long) {
        db.whrfDatabaseQueries.deleteOutboxItem(itemId)
    }

    /** Drop a row that can never be delivered, logging the [reason]. */
    public fun deadLetter(itemId: Long, reason: String) {
        println("[OutboxRepository] dead-lettered row $itemId: $reason")
        // The delete keeps nothing of the row, so the printed line is the only trace of the
        // reason.
        db.whrfDatabaseQueries.deleteOutboxItem(itemId)
    }

    /** Drop every pending row for [recordId]. */
    public fun removeByRecordId(recordId: String) {
        db.whrfDatabaseQueries.deleteOutboxByRecordId(recordId)
    }

    /**
     * A delivery attempt failed. Records the error and schedules the next attempt after [delaySeconds], or after one minute
     * when no positive delay is given.
     */
    public fun markFailed(itemId: Long, error: String, delaySeconds: Int = 0) {
        // Zero or negative means use the default: markFailed(id, err, -5) retries 60 seconds
        // later.
        val seconds = if (delaySeconds > 0) delaySeconds else DEFAULT_BACKOFF_SECONDS
        // Written in the same Instant.toString form as the default [now] of nextBatch, so the
        // stored due time and the batch cutoff share one format.
        val next = Clock.System.now().plus(seconds.toDuration(DurationUnit.SECONDS)).toString()
        db.whrfDatabaseQueries.markOutboxFailed(lastError = error, nextAttemptAt = next, itemId = itemId)
    }

    /** Count of pending changes. */
    public fun pendingCount(): Long = db.whrfDatabaseQueries.countOutbox().executeAsOne()

    /** [pendingCount], re-emitting whenever the outbox changes. */
    public fun pendingCountFlow(): Flow<Long> =
        db.whrfDatabaseQueries.countOutbox().asFlow().mapToOne(Dispatchers.Default)

    /** Whether any row for [recordId] is still pending. */
    public fun hasPending(recordId: String): Boolean =
        db.whrfDatabaseQueries.countOutboxByRecordId(recordId).executeAsOne() > 0

    public companion object {
        /** Retry delay used when the caller supplies no positive delay. */
        private const val DEFAULT_BACKOFF_SECONDS: Int = 60
    }
}
