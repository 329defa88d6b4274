package app.caltetor.whrf.pod

/**
 * A way to reach pods. The session calls take the pod ID they expect.
 */
interface PodLink {
    val available: Boolean

    suspend fun pair(podId: String): PodSession

    suspend fun connect(podId: String): PodSession

    /** Adverts heard while scanning. */
    fun adverts(): List<PodAdvert>
}
