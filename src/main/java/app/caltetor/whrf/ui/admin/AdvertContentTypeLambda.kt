package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.pod.PodAdvert

// LazyList contentType for adverts: applies the contentType function to the item at the index.
internal class AdvertContentTypeLambda(
    private val contentType: (PodAdvert) -> Any?,
    private val items: List<PodAdvert>,
) : Function1<Int, Any?> {
    /**
     * Unlike the key, this may return null; out-of-range indexes throw.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
