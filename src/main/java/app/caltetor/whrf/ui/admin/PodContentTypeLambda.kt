package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Pods

// LazyList contentType for pods: applies the contentType function to the item at the index.
internal class PodContentTypeLambda(
    private val contentType: (Pods) -> Any?,
    private val items: List<Pods>,
) : Function1<Int, Any?> {
    /**
     * Unlike the key, this may return null; out-of-range indexes throw.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
