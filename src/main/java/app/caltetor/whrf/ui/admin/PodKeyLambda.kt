package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Pods

// LazyList key for pods: applies the key function to the item at the index.
internal class PodKeyLambda(
    private val key: (Pods) -> Any,
    private val items: List<Pods>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; an out-of-range index throws.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
