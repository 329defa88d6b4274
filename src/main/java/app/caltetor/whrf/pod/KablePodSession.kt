package app.caltetor.whrf.pod

import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import kotlin.uuid.Uuid
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

/**
 * A live session against a pod, driven by Kable: notify subscriptions, characteristic reads and
 * the writes that carry each command. Transport failures become [PodLinkException]; [close]
 * cancels the session scope and disconnects the peripheral.
 */
class KablePodSession(private val peripheral: Peripheral, private val service: Uuid) : PodSession {
    private fun ch(i: Int) = characteristicOf(service, Uuid.parse(PodProtocol.uuid(i)))

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Unbounded so a decoded burst never suspends the collector while no caller is draining.
    val responses = Channel<ByteArray>(Channel.UNLIMITED)
    val chunks = Channel<ByteArray>(Channel.UNLIMITED)

    private var subscribed = false
    private suspend fun subscribe() {
        if (subscribed) return
        // The flag is set before the awaits, so a later call returns at once, even if this
        // subscription is still pending or timed out. Nothing resets it.
        subscribed = true
        // UNDISPATCHED: start the platform observation inside the same task as launch, so the
        // CCCD write is under way before anything after this call. A deferred dispatch lets a
        // command() call on another dispatcher slip ahead and time out waiting for notifications
        // that were never enabled.
        // onSubscription is not optional work: it completes the CompletableDeferred that is awaited
        // below, so dropping it stalls subscribe() until withTimeout fires.
        val respReady = CompletableDeferred<Unit>()
        val chunkReady = CompletableDeferred<Unit>()
        scope.launch(start = CoroutineStart.UNDISPATCHED) { peripheral.observe(ch(PodProtocol.CONTROL_RESPONSE), onSubscription = { respReady.complete(Unit) }).collect { responses.send(it) } }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { peripheral.observe(ch(PodProtocol.DATA), onSubscription = { chunkReady.complete(Unit) }).collect { chunks.send(it) } }
        withTimeout(TIMEOUT_MS) { respReady.await(); chunkReady.await() }
    }

    override suspend fun readPodInfo(): ByteArray = io { peripheral.read(ch(PodProtocol.POD_INFO)) }

    override suspend fun readSegmentList(): ByteArray = io { peripheral.read(ch(PodProtocol.SEGMENT_LIST)) }

    override suspend fun command(bytes: ByteArray): ByteArray = io {
        subscribe()
        peripheral.write(ch(PodProtocol.CONTROL), bytes, WriteType.WithResponse)
        // The next queued notification is taken as this command's reply, so replies pair with
        // commands by arrival order only.
        withTimeout(TIMEOUT_MS) { responses.receive() }
    }

    /**
     * This does not subscribe, so chunks arrive only after a command() has run. A timeout yields
     * null instead of a PodLinkException.
     */
    override suspend fun nextChunk(timeoutMillis: Long): ByteArray? =
        withTimeoutOrNull(timeoutMillis) { chunks.receive() }

    override suspend fun close() {
        scope.cancel()
        // Disconnect failures are dropped, so close() does not throw from here.
        runCatching { peripheral.disconnect() }
    }

    /**
     * PodLinkException passes through unwrapped. Any other Exception, including a withTimeout
     * expiry, becomes one.
     */
    private suspend fun <T> io(block: suspend () -> T): T = try {
        block()
    } catch (e: PodLinkException) {
        throw e
    } catch (e: Exception) {
        throw PodLinkException(e.message ?: "radio failure", e)
    }

    companion object { const val TIMEOUT_MS = 10_000L }
}
