package app.caltetor.whrf.sync

import app.caltetor.whrf.net.SyncResult
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the re-pair and update screens rest on: which server answers flag revoked or outdated. */
class DeviceRevocationTest {
    private val revoked = SyncResult.ServerError(401, "invalid_token", "revoked")
    private val outdated = SyncResult.ServerError(403, "app_outdated", "too old")
    private var token: String? = "new"
    private var probe: suspend () -> SyncResult<*> = { SyncResult.Ok(Unit) }
    private val watcher = DeviceRevocation(emptyFlow(), { probe() }, { token })

    @Test
    fun onlyA401ForTheCurrentTokenRevokes() {
        // A late answer to a call made with the token of the previous pairing.
        watcher.noteServerError(revoked, "old")
        watcher.noteServerError(SyncResult.ServerError(503, "unavailable", "down"), "new")
        watcher.noteServerError(SyncResult.ServerError(401, "", "Unauthorized"), "new")
        assertFalse(watcher.revoked.value || watcher.outdated.value)

        watcher.noteServerError(revoked, "new")
        assertTrue(watcher.revoked.value)
        watcher.reset()
        assertFalse(watcher.revoked.value)
    }

    @Test
    fun outdatedIsFlaggedWhateverTheTokenAndClearedByAPassingProbe() = runBlocking {
        watcher.noteServerError(outdated, null)
        assertTrue(watcher.outdated.value)
        probe = { outdated }
        watcher.retryOutdated()
        assertTrue(watcher.outdated.value)
        // A verdict for a token replaced while the probe ran is dropped.
        probe = { token = "newer"; revoked }
        watcher.check()
        assertFalse(watcher.revoked.value)
        probe = { SyncResult.Ok(Unit) }
        watcher.retryOutdated()
        assertFalse(watcher.outdated.value)
    }
}
