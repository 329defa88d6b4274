/*
 * Turns a per-trip key function into one that reads the trip at a list index.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

internal class TripItemsKey(
    private val key: (SelectRecentTrips) -> Any,
    private val items: List<SelectRecentTrips>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
