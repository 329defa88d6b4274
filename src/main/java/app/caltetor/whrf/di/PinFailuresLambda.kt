/*
 * Adapts SyncClient.pinFailures into a suspend function that sends PIN failures and returns the
 * response.
 */
package app.caltetor.whrf.di

import app.caltetor.proto.v1.whrf.PinCheckResponse
import app.caltetor.proto.v1.whrf.PinFailures
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.SyncResult
import org.koin.core.scope.Scope

internal class PinFailuresLambda(
    private val scope: Scope,
) : suspend (PinFailures) -> PinCheckResponse? {
    override suspend fun invoke(failures: PinFailures): PinCheckResponse? {
        val client = scope.get<SyncClient>()
        // A non-Ok result yields null; the client is looked up afresh each call.
        return (
            client.pinFailures(failures) as? SyncResult.Ok
            )?.value
    }
}
