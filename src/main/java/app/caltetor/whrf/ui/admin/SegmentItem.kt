/*
 * Wraps one unmatched segment row in a Card, giving SegmentRowContent the segment at the index
 * plus the paired-pod list and the attach and delete MutableState targets, which every row shares.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.db.SelectUnmatchedPodSegments

// LazyList item content for unmatched segments: shows each segment in a Card.
internal class SegmentItem(
    private val items: List<SelectUnmatchedPodSegments>,
    private val pairedPods: List<Pods>,
    private val attachTarget: MutableState<SelectUnmatchedPodSegments?>,
    private val deleteTarget: MutableState<SelectUnmatchedPodSegments?>,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        Card {
            // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
            SegmentRowContent(
                seg = items[index],
                pods = pairedPods,
                attachTarget = attachTarget,
                deleteTarget = deleteTarget,
            )
        }
    }
}
