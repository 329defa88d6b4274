/*
 * Wraps SyncClient.me as a suspend function, resolving the client from the scope per call.
 */
package app.caltetor.whrf.di

import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.SyncResult
import org.koin.core.scope.Scope

internal class MeLambda(
    private val scope: Scope,
) : suspend () -> SyncResult<*> {
    override suspend fun invoke(): SyncResult<*> = scope.get<SyncClient>().me()
}
