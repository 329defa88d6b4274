/*
 * Renders one unmatched pod segment as a line giving its start time, pod label and length, with
 * buttons that mark it for attaching or deleting. The buttons only write the segment into
 * attachTarget or deleteTarget. Acting on that choice is left to whatever reads those states.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.db.SelectUnmatchedPodSegments
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_pods_delete
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfShape
import org.jetbrains.compose.resources.stringResource
import kotlin.time.Instant

@Composable fun SegmentRowContent(
  seg: SelectUnmatchedPodSegments,
  pods: List<Pods>,
  attachTarget: MutableState<SelectUnmatchedPodSegments?>,
  deleteTarget: MutableState<SelectUnmatchedPodSegments?>,
) {
  // start_unix is in epoch seconds and is turned into an ISO-8601 instant string before local
  // formatting.
  val date = DateTimeFormat.shortLocal(Instant.fromEpochSeconds(seg.start_unix).toString())
  // Prefer the pod's non-blank label, falling back to its id.
  val podLabel = pods.firstOrNull { it.pod_id == seg.pod_id }?.label?.takeIf { it.isNotBlank() } ?: seg.pod_id
  Text(
    "$date · $podLabel · ${km(seg.length_m)} km",
    style = MaterialTheme.typography.bodyMedium,
  )
  Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    // Handlers are remembered per segment, so each row keeps the same click objects across
    // recompositions.
    val action = remember(seg) { AttachAction(seg, attachTarget) }
    OutlinedButton(onClick = action, shape = WhrfShape.control, content = attachButtonLabel)
    DangerButton(stringResource(Res.string.admin_pods_delete), remember(seg) { DeleteAction(seg, deleteTarget) })
  }
}
