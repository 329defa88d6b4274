/*
 * Compose dispose result that releases the given boat through SyncEngine when its effect leaves
 * composition.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.runtime.DisposableEffectResult

import app.caltetor.whrf.sync.SyncEngine

internal class StartTripBoatReleaser(private val boatId: String, private val syncEngine: SyncEngine) : DisposableEffectResult {
    override fun dispose() {
        // An empty boat id means there is nothing to release, so the call is skipped.
        if (boatId.isNotEmpty()) syncEngine.releaseBoat(boatId)
    }
}
