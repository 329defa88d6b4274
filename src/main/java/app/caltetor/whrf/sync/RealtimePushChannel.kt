package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * The push transport seam. [connected] reports whether the channel is
 * currently usable.
 *
 * [pushBatch] suspends until the server answers the batch; null means
 * the exchange failed.
 */
interface RealtimePushChannel {
    /**
     * A StateFlow always holds a current value, so readers can check usability without waiting.
     */
    val connected: StateFlow<Boolean>

    suspend fun pushBatch(request: PushRequest): PushResponse?
}
