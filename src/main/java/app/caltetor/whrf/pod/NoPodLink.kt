/*
 * Reports Bluetooth as unavailable, lists no adverts and fails every connect or pair call with
 * PodLinkException.
 */
package app.caltetor.whrf.pod

/** PodLink used when Bluetooth is not available. */
object NoPodLink : PodLink {
    override val available: Boolean get() = false

    override fun adverts(): List<PodAdvert> = emptyList()

    override suspend fun connect(podId: String): PodSession = throw PodLinkException("no Bluetooth")

    override suspend fun pair(podId: String): PodSession = throw PodLinkException("no Bluetooth")
}
