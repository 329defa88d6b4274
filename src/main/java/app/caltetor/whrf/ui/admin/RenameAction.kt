/*
 * Click handler that stores its pod in renameTarget, replacing any previously chosen pod.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableState
import app.caltetor.whrf.db.Pods

internal class RenameAction(private val pod: Pods, private val renameTarget: MutableState<Pods?>) : () -> Unit {
  override fun invoke() { renameTarget.value = pod }
}
