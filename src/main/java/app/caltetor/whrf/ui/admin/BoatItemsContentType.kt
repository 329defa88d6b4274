/*
 * Turns a per-boat content-type function into one that takes a list index.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Boats

internal class BoatItemsContentType(
    private val contentType: (Boats) -> Any?,
    private val items: List<Boats>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
