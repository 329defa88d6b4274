package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.CatalogDelta
import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse
import app.caltetor.whrf.KioskProtocol
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.ui.asUiText
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Kiosk realtime transport over a raw Phoenix websocket (`/device/websocket`).
 *
 *  - **`whrf:org:<id>` topic:** receives catalog `delta` pushes, presence
 *    and `alert` events; carries boat claim/release.
 *  - **`push_batch`:** sent over binary Phoenix frames ([PhoenixCodec]) and
 *    answered by binary replies.
 *
 * Maintains a single socket connection and (re)joins the org topic after each
 * (re)connect. Binary frames carry `push_batch` traffic and deltas; text frames
 * carry Phoenix control (join/heartbeat/presence) and `alert` events.
 */
class RealtimeClient(
    private val httpClient: HttpClient,
    private val baseUrl: String,
    private val storage: SecureStorage,
    private val catalogApplier: CatalogApplier,
    private val presence: BoatPresenceStore,
    private val alerts: KioskAlertStore,
    private val onConnected: () -> Unit,
) : RealtimePushChannel {

    private var scope: CoroutineScope? = null
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val joinRef = "1"
    private val refCounter = AtomicLong(0L)

    /** All outbound frames (text + binary) funnel through one drain. */
    private val outbound = Channel<Frame>(Channel.BUFFERED)

    /** Outbound `push_batch` calls awaiting their reply, keyed by message ref. */
    private val pending =
        mutableMapOf<String, CompletableDeferred<ByteArray?>>()
    private val pendingMutex = Mutex()

    private val _connected = MutableStateFlow(false)
    override val connected: StateFlow<Boolean> = _connected.asStateFlow()

    /** Emits when a connection attempt ends before the websocket session opened. */
    private val _connectFailures =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val connectFailures: SharedFlow<Unit> = _connectFailures

    fun start() {
        // A second start is a no-op. After stop, a fresh scope is created.
        if (scope != null) return
        val s = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope = s
        s.launch { connectLoop() }
    }

    fun stop() {
        scope?.cancel()
        scope = null
        _connected.value = false
        // Queued frames would carry stale refs into the next session, so flush them.
        while (outbound.tryReceive().isSuccess) { /* drain */ }
        runBlocking { failAllPending() }
        presence.clear()
        alerts.clear()
    }

    /** Claim a boat on the org channel. */
    fun claimBoat(boatId: String) = enqueuePresence("claim_boat", boatId)

    /** Release a boat on the org channel. */
    fun releaseBoat(boatId: String) = enqueuePresence("release_boat", boatId)

    /**
     * Send a `push_batch` over the open websocket and await its Phoenix reply.
     * Returns the decoded [PushResponse], or null when it can't be sent, times
     * out or fails to decode.
     */
    override suspend fun pushBatch(request: PushRequest): PushResponse? {
        if (!_connected.value) return null
        val orgId = storage.organizationId ?: return null
        val ref = nextRef()
        val deferred = CompletableDeferred<ByteArray?>()
        // Register the deferred before the frame is queued so a fast reply always finds its ref.
        pendingMutex.withLock { pending[ref] = deferred }
        val frame = Frame.Binary(
            true,
            PhoenixCodec.encodePush(joinRef, ref, topic(orgId), "push_batch", request.encode()),
        )
        // trySend fails when the BUFFERED channel is full; the pending entry must go too, or it
        // would linger until the next disconnect.
        if (!outbound.trySend(frame).isSuccess) {
            pendingMutex.withLock { pending.remove(ref) }
            return null
        }
        // After 15 s the ref is removed below, so a late reply hits completePending with no entry
        // and is ignored.
        val bytes = withTimeoutOrNull(15_000) { deferred.await() }
        pendingMutex.withLock { pending.remove(ref) }
        // A reply whose status is not "ok" arrives here as null bytes and also yields null.
        return if (bytes == null) null
        else runCatching { PushResponse.ADAPTER.decode(bytes) }.getOrNull()
    }

    private suspend fun connectLoop() {
        var attempt = 0
        while (currentCoroutineContext().isActive) {
            val token = storage.deviceToken
            val orgId = storage.organizationId
            // Unpaired waits neither count as attempts nor emit a connect failure.
            if (token == null || orgId == null) {
                // Not paired yet — wait and re-check.
                delay(3_000)
                continue
            }
            var sessionOpened = false
            try {
                httpClient.webSocket(wsUrl(), request = {
                    header(SyncClient.DEVICE_TOKEN, token)
                    header(KioskProtocol.APP_VERSION_HEADER, KioskProtocol.appVersion)
                    header(KioskProtocol.PROTOCOL_HEADER, KioskProtocol.VERSION.toString())
                }) {
                    // Set on session open, before any join reply. The join is sent but its reply
                    // is never checked.
                    sessionOpened = true
                    send(Frame.Text(envelope(joinRef, nextRef(), topic(orgId),
                        "phx_join", emptyPayload())))
                    // Connected means the join frame was sent, not that the server accepted it.
                    _connected.value = true
                    attempt = 0
                    onConnected()

                    val heartbeat = launch {
                        while (isActive) {
                            delay(30_000)
                            // Heartbeats use a null join ref and the "phoenix" topic. If the queue
                            // is full, that beat is skipped.
                            outbound.trySend(Frame.Text(envelope(
                                null, nextRef(), "phoenix",
                                "heartbeat", emptyPayload())))
                        }
                    }
                    val sender = launch {
                        // The single writer for the session. Every frame from pushBatch, presence
                        // calls and the heartbeat goes through it.
                        for (frame in outbound) send(frame)
                    }
                    try {
                        for (frame in incoming) {
                            when (frame) {
                                is Frame.Text -> handleText(frame.readText())
                                is Frame.Binary -> handleBinary(frame.data)
                                else -> {}
                            }
                        }
                    } finally {
                        // Cancelled in finally so both stop whether incoming ends normally or by
                        // an exception.
                        heartbeat.cancel()
                        sender.cancel()
                    }
                }
            } catch (e: CancellationException) {
                // Propagate so stop() actually ends the loop.
                throw e
            } catch (e: Exception) {
                log("socket error: ${e.message}")
            }
            // The flag flips as soon as the websocket session opens, so this fires only when the
            // socket never opened at all. A session that opens and later drops does not count as a
            // connect failure.
            if (!sessionOpened) _connectFailures.tryEmit(Unit)
            _connected.value = false
            presence.clear()
            alerts.clear()
            failAllPending()
            // Queued frames carry stale refs whose replies can never arrive on
            // the next socket, so flush them.
            while (outbound.tryReceive().isSuccess) { /* drain */ }
            // Reset to 0 on every opened session. Attempts 1 and 2 wait 3 s and later ones 15 s,
            // so the third failure in a row waits 15 s.
            attempt++
            delay(if (attempt <= 2) 3_000L else 15_000L)
        }
    }

    /** Parse a Phoenix text envelope `[joinRef, ref, topic, event, payload]` and
     *  apply presence / alert events. */
    private fun handleText(text: String) {
        // Malformed JSON and envelopes shorter than five elements are ignored.
        val arr = runCatching { json.parseToJsonElement(text).jsonArray }.getOrNull() ?: return
        if (arr.size < 5) return
        val event = arr[3].jsonPrimitive.content
        val payload = arr[4]
        when (event) {
            "presence_diff" -> {
                val diff = payload.jsonObject
                val joins =
                    diff["joins"]?.jsonObject?.keys ?: emptySet()
                val leaves =
                    diff["leaves"]?.jsonObject?.keys ?: emptySet()
                presence.apply(boatIdsOf(joins), boatIdsOf(leaves))
            }
            "presence_state" ->
                presence.replaceAll(boatIdsOf(payload.jsonObject.keys))
            "alert" ->
                alertOf(payload)?.let { alerts.show(it) }
        }
    }

    /**
     * Parses an `alert` payload. A blank `id` or `title` drops the alert
     * rather than showing it as an empty banner.
     */
    private fun alertOf(payload: JsonElement): KioskAlert? = runCatching {
        val o = payload.jsonObject
        fun str(key: String) = o[key]?.jsonPrimitive?.contentOrNull ?: ""
        // runCatching is inline, so this returns null from alertOf itself.
        val id = str("id").ifBlank { return null }
        val title = str("title").ifBlank { return null }
        KioskAlert(
            id = id,
            kind = str("kind"),
            severity = str("severity").ifBlank { "info" },
            title = title.asUiText(),
            body = str("body").asUiText(),
        )
    }.getOrNull()

    /** Apply a binary frame: a `push_batch` reply or a catalog delta push. */
    private suspend fun handleBinary(bytes: ByteArray) {
        // Undecodable frames are dropped. Pushes other than "delta" are ignored.
        when (val inbound = runCatching { PhoenixCodec.decode(bytes) }.getOrNull() ?: return) {
            is PhoenixCodec.Inbound.Reply ->
                completePending(inbound.ref, if (inbound.status == "ok") inbound.data else null)
            is PhoenixCodec.Inbound.Push -> when (inbound.event) {
                "delta" -> applyDelta(inbound.data)
            }
        }
    }

    private fun applyDelta(bytes: ByteArray) {
        // An undecodable delta is skipped without affecting the connection.
        val delta = runCatching { CatalogDelta.ADAPTER.decode(bytes) }.getOrNull() ?: return
        catalogApplier.apply(delta)
    }

    private suspend fun completePending(ref: String, value: ByteArray?) {
        // Remove under the lock but complete outside it. A reply for an unknown or already removed
        // ref does nothing.
        pendingMutex.withLock { pending.remove(ref) }?.complete(value)
    }

    /** Resolve every in-flight push as failed (socket died). */
    private suspend fun failAllPending() {
        // Snapshot and clear under the lock, then complete outside it, so awaiting callers resume
        // with null without holding the mutex.
        val all = pendingMutex.withLock {
            val copy = pending.values.toList()
            pending.clear()
            copy
        }
        for (deferred in all) deferred.complete(null)
    }

    /** Phoenix presence keys are `"boat:<id>"` — strip the prefix to boat ids. */
    private fun boatIdsOf(keys: Set<String>): Set<String> =
        keys.filter { it.startsWith("boat:") }
            .map { it.removePrefix("boat:") }
            .toSet()

    private fun enqueuePresence(event: String, boatId: String) {
        // Claims and releases made while disconnected are dropped, not queued for later.
        if (!_connected.value) return
        val org = storage.organizationId ?: return
        val payload =
            buildJsonObject {
                put("boat_id", boatId)
            }
                .toString()
        // Dropped if the outbound queue is full — best-effort.
        outbound.trySend(Frame.Text(envelope(joinRef, nextRef(), topic(org), event, payload)))
    }

    private fun envelope(joinRef: String?, ref: String, topic: String, event: String, payloadJson: String): String =
        buildJsonArray {
            add(JsonPrimitive(joinRef))
            add(JsonPrimitive(ref))
            add(JsonPrimitive(topic))
            add(JsonPrimitive(event))
            // The payload is parsed so it is embedded as a JSON object rather than a quoted
            // string.
            add(json.parseToJsonElement(payloadJson))
        }.toString()

    private fun emptyPayload(): String = "{}"

    private fun topic(org: String) = "whrf:org:$org"

    /**
     * Message refs start at "1" and are shared by joins, heartbeats, presence and pushes. The join
     * ref stays fixed at "1".
     */
    private fun nextRef() = refCounter.incrementAndGet().toString()

    /** `https://host` → `wss://host/device/websocket?vsn=2.0.0`. */
    private fun wsUrl(): String {
        val base = baseUrl.trimEnd('/')
            .replaceFirst("https://", "wss://")
            .replaceFirst("http://", "ws://")
        return "$base/device/websocket?vsn=2.0.0"
    }

    private fun log(message: String) {
        println("[RealtimeClient] $message")
    }
}
