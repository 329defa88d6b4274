/*
 * A function object that returns null for any item it is given.
 */
package app.caltetor.whrf.ui.admin

internal object BoatItemsNoKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
