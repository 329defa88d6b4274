/*
 * A zero-argument callback that stores the captured trip into selectedTrip, the state TripItemRow
 * passes in as voidTarget.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.runtime.MutableState

import app.caltetor.whrf.db.SelectRecentTrips

internal class TripVoidAction(
    private val trip: SelectRecentTrips,
    private val selectedTrip: MutableState<SelectRecentTrips?>,
) : () -> Unit {
    override fun invoke() {
        selectedTrip.value = trip
    }
}
