/*
 * Turns a per-trip content-type function into one that takes an index into items.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

internal class TripItemsContentType(
    private val contentType: (SelectRecentTrips) -> Any?,
    private val items: List<SelectRecentTrips>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
