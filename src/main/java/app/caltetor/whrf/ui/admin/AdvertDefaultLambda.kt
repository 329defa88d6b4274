package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.pod.PodAdvert

// Default LazyList contentType for advert items: always null.
internal object AdvertDefaultLambda : Function1<PodAdvert, Nothing?> {
    /**
     * Null is a valid content type, so all adverts share one.
     */
    override fun invoke(it: PodAdvert): Nothing? = null
}
