package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Pods

// Default LazyList contentType for pod items: always null.
internal object PodDefaultLambda : Function1<Pods, Nothing?> {
    /**
     * Null is a valid content type, so all pods share one.
     */
    override fun invoke(it: Pods): Nothing? = null
}
