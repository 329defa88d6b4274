/*
 * A stand-in for the BLE track pods and the radio that reaches them; neither a radio nor a pod
 * exists here. The host binds it in place of AndroidPodLink (Koin `single<PodLink>`). It holds
 * simulated pods that advertise (id, docked, pending, battery, pairing), answer the pod protocol
 * that PodService speaks through a PodSession (pod info, segment list, bind trip, set time, blink,
 * windowed transfers of CRC-checked chunks with acks, abort, clear, unpair) and record a track
 * while bound to a trip: from undock to dock a short made-up path, kept as one segment image in
 * TrackCodec's format, so that a pod docked after its trip has a segment pending.
 *
 * Controls for tests and the host: [addPod], [dock], [undock], [bind], [stall], [corruptChunk],
 * [corruptImage], [state]; [step] runs one of them from a text line ("pod add ..." in a steps file).
 */
package app.caltetor.whrf.stubs.pod

import app.caltetor.whrf.pod.PodAdvert
import app.caltetor.whrf.pod.PodLink
import app.caltetor.whrf.pod.PodLinkException
import app.caltetor.whrf.pod.PodProtocol
import app.caltetor.whrf.pod.PodSession
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

class SimPodLink(
    /** Wall clock of the pods (their clock runs from it plus what setTime says). */
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
    /** Data bytes per transfer chunk: an MTU of 247 less the ATT header and the chunk frame. */
    private val chunkSize: Int = 236,
) : PodLink {
    private val pods = ConcurrentHashMap<String, SimPod>()

    override val available: Boolean get() = true

    /** Every pod in range advertises continuously, so each is heard "now". */
    override fun adverts(): List<PodAdvert> = pods.values.mapNotNull { it.advert(nowMillis()) }

    /** Pairing and connecting are one call on the radio; a paired pod leaves pairing mode. */
    override suspend fun pair(podId: String): PodSession = pod(podId).also { it.paired() }.let { SimSession(it) }

    override suspend fun connect(podId: String): PodSession = SimSession(pod(podId))

    /** Ids are taken with or without the leading zeros of the 16 hex digits the app shows. */
    private fun pod(podId: String) =
        pods[podId.toULongOrNull(16)?.let { PodProtocol.podIdHex(it.toLong()) } ?: podId] ?: throw PodLinkException("$podId not heard")

    // --- controls ---

    /** Puts a pod in range; [id] is its 64-bit id in hex (the app shows it padded to 16 digits). */
    fun addPod(id: String, battery: Int = 90, docked: Boolean = true, pairing: Boolean = false): String {
        val pod = SimPod(id.toULong(16).toLong(), battery, docked, pairing, nowMillis, chunkSize)
        pods[pod.podId] = pod
        return pod.podId
    }

    /** Back in its dock: a track being recorded ends and becomes a pending segment. */
    fun dock(podId: String) = pod(podId).dock(true)

    /** Out of its dock: a pod bound to a trip starts recording. */
    fun undock(podId: String) = pod(podId).dock(false)

    /** Binds the pod to [tripId] as another kiosk would (a day trip): its next outing records for that trip. */
    fun bind(podId: String, tripId: String) {
        pod(podId).command(PodProtocol.bindTrip(tripId, PodProtocol.MODE_DAY))
    }

    /** The next transfer sends [afterChunks] chunks and then goes silent. */
    fun stall(podId: String, afterChunks: Int = 0) = pod(podId).fault { stallAfter = afterChunks }

    /** The next chunk sent carries a wrong CRC (a radio error: the pod sends it again after the ack). */
    fun corruptChunk(podId: String) = pod(podId).fault { badChunk = true }

    /** The next transfer sends an image with one byte flipped, announcing the original CRC. */
    fun corruptImage(podId: String) = pod(podId).fault { badImage = true }

    fun state(podId: String): SimPod.State = pod(podId).state()

    /**
     * One control from a text line, e.g. `add 00000000000000a1 battery=85 undocked pairing`,
     * `dock ID`, `undock ID`, `bind ID TRIP-UUID`, `stall ID [chunks]`, `corrupt-chunk ID`, `corrupt-image ID`.
     */
    fun step(line: String) {
        val words = line.trim().split(Regex("\\s+"))
        val id = words.getOrElse(1) { "" }
        when (words[0]) {
            "add" -> addPod(
                id,
                battery = words.firstOrNull { it.startsWith("battery=") }?.substringAfter('=')?.toInt() ?: 90,
                docked = "undocked" !in words,
                pairing = "pairing" in words,
            )
            "dock" -> dock(id)
            "undock" -> undock(id)
            "bind" -> bind(id, words[2])
            "stall" -> stall(id, words.getOrNull(2)?.toInt() ?: 0)
            "corrupt-chunk" -> corruptChunk(id)
            "corrupt-image" -> corruptImage(id)
            else -> error("unknown pod control: $line")
        }
    }

    /** A connection to one pod; the pod answers at once, and a chunk not sent is waited for in vain. */
    private class SimSession(private val pod: SimPod) : PodSession {
        override suspend fun command(bytes: ByteArray): ByteArray = pod.command(bytes)

        override suspend fun readPodInfo(): ByteArray = pod.info()

        override suspend fun readSegmentList(): ByteArray = pod.segmentList()

        override suspend fun nextChunk(timeoutMillis: Long): ByteArray? =
            pod.nextChunk() ?: run { delay(timeoutMillis); null }

        override suspend fun close() = pod.disconnected()
    }
}
