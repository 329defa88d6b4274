/*
 * Turns a per-boat key function into one that looks up the boat by index.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Boats

internal class BoatItemsKey(
    private val key: (Boats) -> Any,
    private val items: List<Boats>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
