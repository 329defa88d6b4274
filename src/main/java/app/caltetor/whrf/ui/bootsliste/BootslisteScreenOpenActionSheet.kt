/*
 * Click callback that writes the captured row's boat id into the shared action-sheet state.
 */
package app.caltetor.whrf.ui.bootsliste

import androidx.compose.runtime.MutableState

import app.caltetor.whrf.db.SelectBoatsOnWater

private class BootslisteScreenOpenActionSheet(
  private val row: SelectBoatsOnWater,
  private val actionSheetBoatIdState: MutableState<String>,
) : () -> Unit {
  public override operator fun invoke() {
    // An empty boat_id leaves the state unchanged instead of storing an empty id.
    row.boat_id.ifEmpty { null }?.let { boatId ->
      actionSheetBoatIdState.value = boatId
    }
  }
}
