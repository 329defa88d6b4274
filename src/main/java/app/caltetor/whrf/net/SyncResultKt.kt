@file:JvmName("SyncResultKt")

package app.caltetor.whrf.net

/**
 * Returns the value only for Ok. Every error variant collapses to null, so the failure kind is
 * lost.
 */
public fun <T> SyncResult<T>.orNull(): T? = when (this) {
    is SyncResult.Ok -> value
    else -> null
}

/** True iff retrying this exact request might succeed: Timeout and NetworkUnavailable
 *  retry; SchemaIncompatible never retries; ServerError retries on 5xx or a non-zero
 *  retry-after. */
public fun SyncResult<*>.isRetriable(): Boolean = when (this) {
    is SyncResult.Ok -> false
    is SyncResult.Timeout -> true
    is SyncResult.NetworkUnavailable -> true
    is SyncResult.SchemaIncompatible -> false
    is SyncResult.ServerError -> httpStatus in 500..599 || retryAfterSeconds > 0
}
