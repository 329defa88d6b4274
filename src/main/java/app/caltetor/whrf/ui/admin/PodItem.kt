package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.pod.PodCoordinator

// LazyList item content for pods: a PodRow with remembered rename, retire and
// unpair-confirmation actions.
internal class PodItem(
    private val items: List<Pods>,
    private val coordinator: PodCoordinator,
    private val adminUserId: String,
    private val renameTarget: MutableState<Pods?>,
    private val tick: MutableIntState,
    private val unpairTarget: MutableState<Pods?>,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        val pod = items[index]
        // Each action is remembered per pod, so PodRow gets the same lambdas across
        // recompositions.
        val rename = remember(pod) { RenameAction(pod, renameTarget) }
        // Rebuilt when the coordinator, pod or admin id changes, so retire never uses a stale one.
        val doRetire = remember(coordinator, pod, adminUserId) {
            RetireAction(coordinator, pod, adminUserId, tick)
        }
        val askUnpair = remember(pod) { UnpairAction(pod, unpairTarget) }
        PodRow(pod, rename, doRetire, askUnpair)
    }
}
