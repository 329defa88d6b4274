/*
 * Click handler that stores its segment in attachTarget, marking that segment as the one chosen
 * for attaching.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableState
import app.caltetor.whrf.db.SelectUnmatchedPodSegments

internal class AttachAction(
  private val seg: SelectUnmatchedPodSegments,
  private val attachTarget: MutableState<SelectUnmatchedPodSegments?>,
) : () -> Unit {
  override fun invoke() { attachTarget.value = seg }
}
