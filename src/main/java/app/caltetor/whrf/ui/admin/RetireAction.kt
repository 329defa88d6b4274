/*
 * Click handler that retires its pod through the coordinator, then increments tick so anything
 * reading that counter sees a change.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableIntState
import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.pod.PodCoordinator

internal class RetireAction(
  private val coordinator: PodCoordinator,
  private val pod: Pods,
  private val adminUserId: String,
  private val tick: MutableIntState,
) : () -> Unit {
  override fun invoke() { coordinator.retire(pod.pod_id, adminUserId); tick.value = tick.value + 1 }
}
