/*
 * A zero-argument callback that forwards the captured trip's boat id, then the trip's own id, to
 * onEditTrip.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

internal class TripEditAction(
    private val onEditTrip: (String, String) -> Unit,
    private val trip: SelectRecentTrips,
) : () -> Unit {
    override fun invoke() {
        onEditTrip(trip.boat_id, trip.id)
    }
}
