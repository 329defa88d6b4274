package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.db.Outbox

/**
 * Notified of terminal push outcomes that need user-visible handling.
 *
 * NONE is a listener that ignores every outcome.
 */
interface PushOutcomeListener {
    /** The server refused [row] with a terminal [code] and [reason]. */
    fun onRefused(row: Outbox, code: SyncErrorCode, reason: String) {}

    /** The server rejected this app version as outdated. */
    fun onAppOutdated() {}

    companion object {
        /**
         * This object needs no overrides because both callbacks default to doing nothing.
         */
        val NONE: PushOutcomeListener = object : PushOutcomeListener {}
    }
}
