package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.SyncErrorCode

/** Outcomes of processing an outbox row, identified by row id. */
sealed interface OutboxAction {
    /** The row was synced. */
    data class Synced(val rowId: Long) : OutboxAction

    /** Failure to retry after [delaySeconds]. */
    data class Retry(val rowId: Long, val error: String, val delaySeconds: Int) : OutboxAction

    /**
     * Hard rejection with a server reason.
     * [code] is the machine classifier, [reason] and [message] describe the rejection,
     * [stale] flags a stale write.
     */
    data class Rejected(
        val rowId: Long,
        val code: SyncErrorCode,
        val reason: String,
        val message: String,
        val stale: Boolean,
    ) : OutboxAction

    /** The write is outdated and was not applied. */
    data class Outdated(
        val rowId: Long,
        val error: String,
    ) : OutboxAction
}
