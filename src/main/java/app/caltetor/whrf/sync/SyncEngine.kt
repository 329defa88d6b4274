package app.caltetor.whrf.sync

import kotlinx.coroutines.flow.Flow

/**
 * Calls [probe] once each time [connected] goes from true to false, so a
 * dropped push connection triggers a reachability probe right away.
 */
internal suspend fun probeOnSocketDrop(connected: Flow<Boolean>, probe: () -> Unit) {
    // Starts false, so an initial false emission never probes; only a true→false transition does.
    var wasConnected = false
    connected.collect { now ->
        if (wasConnected && !now) probe()
        wasConnected = now
    }
}
