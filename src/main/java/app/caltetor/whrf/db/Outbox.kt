/*
 * Holds one queued outgoing payload with its kind, attempt count, last error and next retry time.
 */
package app.caltetor.whrf.db

data class Outbox (
    val id: Long,
    val record_id: String,
    val payload_kind: String,
    val payload: ByteArray,
    val client_changed_at: String,
    val attempts: Long,
    val last_error: String?,
    val next_attempt_at: String?,
    val admin_user_id: String?,
    val member_user_id: String?,
)
