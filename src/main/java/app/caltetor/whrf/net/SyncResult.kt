package app.caltetor.whrf.net

/** Sync plane call result.
 *
 *  Sealed so callers can `when(result)` without `else`. */
public sealed class SyncResult<out T> {
    /** 2xx response with parsed body. */
    public data class Ok<T>(val value: T) : SyncResult<T>()

    /** Non-2xx response with its status, error code, message and retry-after hint. */
    public data class ServerError(
        val httpStatus: Int,
        val code: String,
        val message: String,
        val retryAfterSeconds: Int = 0,
    ) : SyncResult<Nothing>()

    /** Request timed out. Retriable. */
    public data object Timeout : SyncResult<Nothing>()

    /** Network unreachable. Distinct from [Timeout]. Retriable. */
    public data object NetworkUnavailable : SyncResult<Nothing>()

    /** Schema incompatible with the server, carrying the server's schema version. Not
     *  retriable. */
    public data class SchemaIncompatible(
        public val serverSchemaMajor: Int,
        public val serverSchemaMinor: Int,
    ) : SyncResult<Nothing>()
}
