package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.caltetor.whrf.pod.PodAdvert
import app.caltetor.whrf.pod.PodCoordinator

// Pair [advert] to [slot] under [label], then bump the reload tick.
// A refused pair sets [pairFailed].
internal class PairSuspendAction(
  private val coordinator: PodCoordinator,
  private val advert: PodAdvert,
  private val label: String,
  private val slot: String,
  private val adminUserId: String,
  private val pairFailed: MutableState<Boolean>,
  private val tick: MutableIntState,
) {
  suspend operator fun invoke() {
    val paired = coordinator.pair(advert.podId, label, slot, adminUserId)
    // A successful pair clears an earlier failure. The tick is bumped whether or not the pair was
    // refused.
    pairFailed.value = !paired
    tick.value = tick.value + 1
  }
}
