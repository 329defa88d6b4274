/*
 * Click handler that stores its advert in pairTarget; each click overwrites any earlier selection.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableState
import app.caltetor.whrf.pod.PodAdvert

internal class PairTargetAction(private val advert: PodAdvert, private val pairTarget: MutableState<PodAdvert?>) : () -> Unit {
  override fun invoke() { pairTarget.value = advert }
}
