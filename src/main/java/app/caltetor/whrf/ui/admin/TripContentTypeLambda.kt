package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

// LazyList contentType for trips: applies the contentType function to the item at the index.
private class TripContentTypeLambda(
    private val contentType: (SelectRecentTrips) -> Any?,
    private val items: List<SelectRecentTrips>,
) : Function1<Int, Any?> {
    /**
     * Unlike the key, this may return null; indexes outside items throw.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
