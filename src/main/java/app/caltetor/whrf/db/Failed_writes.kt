/*
 * Failed write for a record: payload kind, code, nullable reason, message, stale, and timestamps.
 */
package app.caltetor.whrf.db

data class Failed_writes(
    val id: Long,
    val record_id: String,
    val payload_kind: String,
    val summary: String,
    val code: String,
    val reason: String?,
    val message: String,
    val stale: Long,
    val client_changed_at: String,
    val failed_at_ms: Long,
)
