package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

// Passes the trip's id to onPick in the attach dialog.
private class TripPick(
    private val onPick: (String) -> Unit,
    private val trip: SelectRecentTrips,
) : () -> Unit {
    override fun invoke() {
        // Sends the id of the trip fixed when this was built.
        onPick(trip.id)
    }
}
