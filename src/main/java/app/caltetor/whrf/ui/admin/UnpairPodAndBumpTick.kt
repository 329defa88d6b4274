package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableIntState

import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.pod.PodCoordinator

// Unpairs the pod, then bumps the tick counter.
private suspend fun unpairPodAndBumpTick(
    coordinator: PodCoordinator,
    pod: Pods,
    adminUserId: String,
    tick: MutableIntState,
) {
    coordinator.unpair(pod.pod_id, adminUserId)
    // Runs only after unpair returns, so a throwing unpair leaves tick unchanged.
    tick.intValue++
}
