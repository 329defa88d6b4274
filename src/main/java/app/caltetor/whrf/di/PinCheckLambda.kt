/*
 * Exposes SyncClient.pinCheck as a suspend function taking a token, resolving the client from the
 * scope on each invocation.
 */
package app.caltetor.whrf.di

import app.caltetor.proto.v1.whrf.PinCheckRequest
import app.caltetor.proto.v1.whrf.PinCheckResponse
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.SyncResult
import org.koin.core.scope.Scope

internal class PinCheckLambda(
    private val scope: Scope,
) : suspend (String) -> PinCheckResponse? {
    override suspend fun invoke(token: String): PinCheckResponse? {
        val client = scope.get<SyncClient>()
        // Any result other than SyncResult.Ok becomes null, so failure kinds are not
        // distinguished.
        return (
            client.pinCheck(PinCheckRequest(token)) as? SyncResult.Ok
            )?.value
    }
}
