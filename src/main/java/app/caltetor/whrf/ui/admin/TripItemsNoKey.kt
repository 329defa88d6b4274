/*
 * A function object that returns null for whatever item it receives.
 */
package app.caltetor.whrf.ui.admin

internal object TripItemsNoKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
