/*
 * Shows an advertised pod's id above a button whose click stores that advert in pairTarget.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.caltetor.whrf.pod.PodAdvert
import app.caltetor.whrf.ui.theme.WhrfShape

@Composable fun PairButtonContent(advert: PodAdvert, pairTarget: MutableState<PodAdvert?>) {
  Text(advert.podId, style = MaterialTheme.typography.titleMedium)
  // Keyed on advert, so the handler is rebuilt when the advert changes and is reused across other
  // recompositions.
  val action = remember(advert) { PairTargetAction(advert, pairTarget) }
  Button(onClick = action, shape = WhrfShape.control, content = pairButtonLabel)
}
