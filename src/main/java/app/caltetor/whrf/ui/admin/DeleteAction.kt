/*
 * Click handler that stores its segment in deleteTarget; the write only records the choice and
 * deletes nothing itself.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableState
import app.caltetor.whrf.db.SelectUnmatchedPodSegments

internal class DeleteAction(
  private val seg: SelectUnmatchedPodSegments,
  private val deleteTarget: MutableState<SelectUnmatchedPodSegments?>,
) : () -> Unit {
  override fun invoke() { deleteTarget.value = seg }
}
