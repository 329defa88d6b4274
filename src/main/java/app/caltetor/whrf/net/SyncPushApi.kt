package app.caltetor.whrf.net

import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse

/** Push leg of the sync plane. */
public interface SyncPushApi {
    /** Submit one push request. Returns the parsed `PushResponse` in [SyncResult.Ok] or a
     *  typed [SyncResult] error. */
    public suspend fun pushOutbox(request: PushRequest): SyncResult<PushResponse>
}
