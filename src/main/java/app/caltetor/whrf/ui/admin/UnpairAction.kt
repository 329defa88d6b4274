/*
 * Click handler that stores its pod in unpairTarget, marking it as chosen for unpairing.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableState
import app.caltetor.whrf.db.Pods

internal class UnpairAction(private val pod: Pods, private val unpairTarget: MutableState<Pods?>) : () -> Unit {
  override fun invoke() { unpairTarget.value = pod }
}
