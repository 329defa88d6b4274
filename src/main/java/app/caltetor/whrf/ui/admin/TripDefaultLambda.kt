package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

// Default LazyList contentType for trip items: always null.
private object TripDefaultLambda : Function1<SelectRecentTrips, Nothing?> {
    /**
     * Null is a valid content type, so all trips share one.
     */
    override fun invoke(it: SelectRecentTrips): Nothing? = null
}
