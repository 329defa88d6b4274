/*
 * Click callback that passes the captured row's entry_id to onEndTrip each time it is invoked.
 */
package app.caltetor.whrf.ui.bootsliste

import app.caltetor.whrf.db.SelectBoatsOnWater

private class BootslisteScreenEndTripAction(
  private val onEndTrip: (String) -> Unit,
  private val row: SelectBoatsOnWater,
) : () -> Unit {
  public override operator fun invoke() {
    onEndTrip(row.entry_id)
  }
}
