package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.pod.PodAdvert

// LazyList key for adverts: applies the key function to the item at the index.
internal class AdvertKeyLambda(
    private val key: (PodAdvert) -> Any,
    private val items: List<PodAdvert>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; an out-of-range index throws.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
