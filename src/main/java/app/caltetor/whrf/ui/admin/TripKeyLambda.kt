package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

// LazyList key for trips: applies the key function to the item at the index.
private class TripKeyLambda(
    private val key: (SelectRecentTrips) -> Any,
    private val items: List<SelectRecentTrips>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; an out-of-range index throws.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
