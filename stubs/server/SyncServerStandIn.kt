/*
 * A stand-in for the club's server, which is outside this project: the device HTTP protocol that
 * net.SyncClient speaks (README, "Server protocol": protobuf bodies under /device/, refusals as
 * SyncError bodies)
 * and the Phoenix websocket of sync.RealtimeClient (/device/websocket?vsn=2.0.0: JSON text frames
 * for join, heartbeat, presence and alerts; binary push_batch pushes, replies and delta broadcasts).
 * Ktor CIO on 127.0.0.1. Started by [SyncServerStandIn.start] (tests, the app's start) or by main()
 * with operator commands on stdin (README).
 */
package app.caltetor.whrf.stubs.server

import app.caltetor.proto.v1.whrf.DeviceInfo
import app.caltetor.proto.v1.whrf.PinCheckRequest
import app.caltetor.proto.v1.whrf.PinFailures
import app.caltetor.proto.v1.whrf.ProvisionRequest
import app.caltetor.proto.v1.whrf.PullRequest
import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.path
import io.ktor.server.request.receive
import io.ktor.server.response.header
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.util.AttributeKey
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Answers the kiosk's HTTP and websocket traffic from a ClubStore. An interceptor refuses /device/
 * calls with 503 while outage is set; otherwise it authenticates every /device/ path except
 * provision and stores the resulting Device in the call attributes, where the routes and the
 * socket handler read it. Each open websocket becomes a Conn whose unlimited out channel is
 * drained by its own sender coroutine, so operator commands, broadcasts, presence diffs and closes
 * only queue frames with trySend. The conns list and the claims map are read and changed under the
 * hub lock. presence wraps each claim change and compares every joined connection's view before
 * and after it. The server and url properties are filled only by start, and stop and the kiosk
 * command need both of them.
 */
class SyncServerStandIn private constructor(val store: ClubStore) {
    private lateinit var server: EmbeddedServer<CIOApplicationEngine, CIOApplicationEngine.Configuration>

    /** `http://127.0.0.1:<port>`: the app's server base URL. */
    lateinit var url: String
        private set

    /** One open websocket; [joined] once it joined its org topic. */
    private class Conn(val device: Device) {
        val out = Channel<Frame>(Channel.UNLIMITED)
        var joined = false
        val topic get() = "whrf:org:${device.orgId}"
    }

    private val hub = Any()
    private val conns = ArrayList<Conn>()
    private val claims = HashMap<Device, MutableSet<String>>()
    /** Other kiosks driven by the `kiosk` command, by setup code. */
    private val others = HashMap<String, OtherKiosk>()

    /** While set, every /device/ call is answered 503 and no socket stays open. */
    @Volatile var outage = false
        set(on) {
            field = on
            if (on) close({ true }, "outage")
        }

    fun stop() {
        others.values.forEach { runCatching { it.close() } }
        server.stop(100, 1_000)
    }

    // ---- operator commands ---------------------------------------------------------------

    /** The device's token stops working (401 invalid_token); its open socket is closed. */
    fun revokeDevice(deviceId: String) {
        store.revoke(deviceId)
        close({ it.device.id == deviceId }, "revoked")
    }

    /** Apps below [version] are refused (403 app_outdated); null accepts every version again. */
    fun setMinimumAppVersion(version: String?) {
        store.minimumVersion = version
        close({ store.outdated(it.device.appVersion) }, "app_outdated")
    }

    /** An `alert` event to every joined device; returns its id. */
    fun sendAlert(title: String, body: String = "", severity: String = "info", kind: String = "notice", id: String = "alert-" + UUID.randomUUID()): String {
        val payload = buildJsonObject { put("id", id); put("title", title); put("kind", kind); put("severity", severity); put("body", body) }
        synchronized(hub) { conns.filter { it.joined } }.forEach { it.text(null, null, it.topic, "alert", payload) }
        return id
    }

    /** Merges the JSON object [fields] into a catalog record (e.g. boats, b-moewe, {"status":"maintenance"}) and sends the delta. */
    fun changeCatalog(table: String, id: String, fields: String) =
        broadcast(store.changeCatalog(table, id, Json.parseToJsonElement(fields).jsonObject), except = null)

    fun deleteCatalog(table: String, id: String) = broadcast(store.deleteCatalog(table, id), except = null)

    /** The boats that the devices claim (presence) at the moment. */
    val claimedBoats: Set<String> get() = synchronized(hub) { claims.values.flatten().toSet() }

    val devices: List<DeviceInfo> get() = synchronized(store) { store.devices.values.map(store::info) }

    /** One stdin line of main(); returns the answer. */
    fun command(line: String): String {
        val w = line.trim().split(Regex("\\s+"), limit = 4)
        return try {
            when (w[0]) {
                "devices" -> synchronized(store) {
                    store.devices.values.joinToString("\n") { "${it.id}  ${it.name}  ${it.appVersion}${if (it.revoked) "  REVOKED" else ""}" }.ifEmpty { "no devices" }
                }
                "revoke" -> {
                    val id = w.getOrNull(1) ?: synchronized(store) { store.devices.keys.last() }
                    revokeDevice(id)
                    "revoked $id"
                }
                "min-version" -> { setMinimumAppVersion(w.getOrNull(1)?.takeUnless { it == "none" }); "minimum app version: ${store.minimumVersion ?: "none"}" }
                "alert" -> {
                    val text = line.trim().removePrefix("alert").trim().substringAfter(' ')
                    "sent " + sendAlert(text.substringBefore(" | "), text.substringAfter(" | ", ""), severity = w[1])
                }
                "catalog" -> { changeCatalog(w[1], w[2], w[3]); "changed ${w[1]}/${w[2]}" }
                "delete" -> { deleteCatalog(w[1], w[2]); "deleted ${w[1]}/${w[2]}" }
                "clock" -> { store.clockAhead = java.time.Duration.ofMinutes(w[1].toLong()); "server clock ${w[1]} min ahead" }
                "outage" -> { outage = w[1] == "on"; "outage ${if (outage) "on" else "off"}" }
                "kiosk" -> {
                    val other = others.getOrPut(w[1]) { OtherKiosk.provision(url, w[1]) }
                    val boat = w[3]
                    if (w[2] == "claim") other.claim(boat) else other.release(boat)
                    "kiosk ${w[1]}: ${w[2]} $boat"
                }
                "tracks" -> store.trackList().joinToString("\n").ifEmpty { "no tracks" }
                else -> HELP
            }
        } catch (e: Exception) {
            "error: ${e.message ?: e}"
        }
    }

    private fun close(which: (Conn) -> Boolean, reason: String) =
        synchronized(hub) { conns.filter(which) }.forEach { it.out.trySend(Frame.Close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, reason))) }

    // ---- HTTP ----------------------------------------------------------------------------

    private fun Application.module() {
        install(WebSockets)
        // Every /device/ call but provision needs a live token and an accepted app version.
        intercept(ApplicationCallPipeline.Plugins) {
            val path = call.request.path()
            if (outage && path.startsWith("/device/")) {
                call.refuse(Refusal(503, "unavailable", "The server is down for maintenance"))
                return@intercept finish()
            }
            if (!path.startsWith("/device/") || path == "/device/provision") return@intercept
            try {
                call.attributes.put(DEVICE, store.authenticate(call.request.headers[TOKEN], call.request.headers[APP_VERSION].orEmpty()))
            } catch (r: Refusal) {
                call.refuse(r)
                finish()
            }
        }
        routing {
            post("/device/provision") {
                val version = call.request.headers[APP_VERSION].orEmpty()
                call.rpc { store.provision(ProvisionRequest.ADAPTER.decode(it), version).encode().also { println("[stand-in] provisioned a device") } }
            }
            post("/device/pull") { call.rpc { store.pull(call.device, PullRequest.ADAPTER.decode(it)).encode() } }
            post("/device/push") { call.rpc { push(call.device, it) } }
            post("/device/pin_check") { call.rpc { store.pinCheck(call.device, PinCheckRequest.ADAPTER.decode(it).keyed_hash).encode() } }
            post("/device/pin_failures") { call.rpc { store.pinFailures(call.device, PinFailures.ADAPTER.decode(it)).encode() } }
            get("/device/me") { call.rpc { store.info(call.device).encode() } }
            get("/device/tracks/{entry}/{pod}/{segment}") {
                call.track { store.trackOffset(call.parameters["entry"]!!, call.parameters["pod"]!!, call.parameters["segment"]!!) }
            }
            post("/device/tracks/{entry}/{pod}/{segment}") {
                val body = call.receive<ByteArray>()
                val h = call.request.headers
                call.track {
                    val offset = h["Upload-Offset"]?.toLongOrNull()
                    val length = h["Upload-Length"]?.toLongOrNull()
                    val crc = h["Upload-Crc32"]?.toLongOrNull()
                    if (offset == null || length == null || crc == null) throw Refusal(400, "malformed_request", "Upload-Offset, Upload-Length and Upload-Crc32 are needed")
                    store.trackPart(call.parameters["entry"]!!, call.parameters["pod"]!!, call.parameters["segment"]!!, offset, length, crc, body)
                }
            }
            webSocket("/device/websocket") { socket(this) }
        }
    }

    private val ApplicationCall.device get() = attributes[DEVICE]

    private suspend fun ApplicationCall.rpc(handle: (ByteArray) -> ByteArray) {
        val body = receive<ByteArray>()
        val answer = try {
            handle(body)
        } catch (r: Refusal) {
            return refuse(r)
        } catch (e: IOException) {
            return refuse(Refusal(400, "malformed_request", e.message ?: "undecodable body"))
        }
        respondBytes(answer, PROTOBUF)
    }

    private suspend fun ApplicationCall.track(handle: () -> Pair<Int, Long>) {
        val (status, held) = try {
            handle()
        } catch (r: Refusal) {
            return refuse(r)
        }
        response.header("Upload-Offset", held.toString())
        respondBytes(ByteArray(0), ContentType.Application.OctetStream, HttpStatusCode.fromValue(status))
    }

    private suspend fun ApplicationCall.refuse(r: Refusal) {
        if (r.retryAfter > 0) response.header(HttpHeaders.RetryAfter, r.retryAfter.toString())
        if (r.code == SyncErrorCode.SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE) response.header("X-Whrf-Schema", "1.0")
        respondBytes(SyncError("", r.code, r.message ?: "", false, r.slug).encode(), PROTOBUF, HttpStatusCode.fromValue(r.status))
    }

    /** Applies a PushRequest and sends the changes to the org's other devices. */
    private fun push(device: Device, body: ByteArray): ByteArray {
        val (response, changed) = store.push(device, PushRequest.ADAPTER.decode(body))
        broadcast(changed, except = device.id)
        return response.encode()
    }

    // ---- websocket -----------------------------------------------------------------------

    private suspend fun socket(session: DefaultWebSocketServerSession) = with(session) {
        val conn = Conn(call.device)
        synchronized(hub) { conns += conn }
        val sender = launch { for (frame in conn.out) send(frame) }
        try {
            for (frame in incoming) {
                when (frame) {
                    is Frame.Text -> onText(conn, frame.readText())
                    is Frame.Binary -> onBinary(conn, frame.data)
                    else -> {}
                }
            }
        } finally {
            sender.cancel()
            presence {
                conns -= conn
                if (conns.none { it.device == conn.device }) claims.remove(conn.device)
            }
        }
    }

    /** Phoenix text envelopes `[join_ref, ref, topic, event, payload]`. */
    private fun onText(c: Conn, text: String) {
        val a = runCatching { Json.parseToJsonElement(text).jsonArray }.getOrNull()?.takeIf { it.size >= 5 } ?: return
        val joinRef = a[0].jsonPrimitive.contentOrNull
        val ref = a[1].jsonPrimitive.contentOrNull
        val topic = a[2].jsonPrimitive.content
        val event = a[3].jsonPrimitive.content
        fun reply(ok: Boolean) = c.text(joinRef, ref, topic, "phx_reply",
            buildJsonObject { put("status", if (ok) "ok" else "error"); put("response", JsonObject(emptyMap())) })
        when (event) {
            "heartbeat" -> reply(true)
            "phx_join" -> synchronized(hub) {
                c.joined = topic == c.topic
                reply(c.joined)
                if (c.joined) c.text(joinRef, null, topic, "presence_state", presenceJson(view(c)))
            }
            "claim_boat", "release_boat" -> {
                val boat = (a[4] as? JsonObject)?.get("boat_id")?.jsonPrimitive?.contentOrNull
                if (!c.joined || topic != c.topic || boat == null) {
                    reply(false)
                    return
                }
                presence {
                    val mine = claims.getOrPut(c.device) { mutableSetOf() }
                    if (event == "claim_boat") mine += boat else mine -= boat
                }
                reply(true)
            }
            else -> reply(false)
        }
    }

    /** A binary PUSH `push_batch` frame: the PushRequest is applied and answered by a binary REPLY. */
    private fun onBinary(c: Conn, b: ByteArray) {
        if (b.size < 5 || b[0].toInt() != 0) return
        var o = 5
        val (joinRef, ref, topic, event) = (1..4).map { i -> (b[i].toInt() and 0xFF).let { n -> b.decodeToString(o, o + n).also { o += n } } }
        if (event != "push_batch") return
        val (status, payload) = try {
            store.authenticate(c.device.token, c.device.appVersion)
            "ok" to push(c.device, b.copyOfRange(o, b.size))
        } catch (r: Refusal) {
            "error" to SyncError("", r.code, r.message ?: "", false, r.slug).encode()
        } catch (e: IOException) {
            "error" to SyncError(message = e.message ?: "undecodable", reason = "malformed_request").encode()
        }
        val head = listOf(joinRef, ref, topic, status).map { it.encodeToByteArray() }
        c.out.trySend(Frame.Binary(true, byteArrayOf(1) + head.map { it.size.toByte() }.toByteArray() + head.reduce(ByteArray::plus) + payload))
    }

    /** A `delta` BROADCAST of the changed records to the org's joined devices (but [except]). */
    private fun broadcast(changed: List<Row>, except: String?) {
        if (changed.isEmpty()) return
        for (c in synchronized(hub) { conns.filter { it.joined && it.device.id != except } }) {
            val t = c.topic.encodeToByteArray()
            val e = "delta".encodeToByteArray()
            c.out.trySend(Frame.Binary(true, byteArrayOf(2, t.size.toByte(), e.size.toByte()) + t + e + store.delta(changed, c.device).encode()))
        }
    }

    /** Boats claimed by the org's other devices: a device is not shown its own claims. */
    private fun view(c: Conn): Set<String> =
        claims.filterKeys { it.id != c.device.id && it.orgId == c.device.orgId }.values.flatten().toSet()

    /** Runs [change] and sends each joined device the `presence_diff` of its view. */
    private fun presence(change: () -> Unit) = synchronized(hub) {
        val before = conns.filter { it.joined }.associateWith { view(it) }
        change()
        for ((c, was) in before) {
            val now = if (c in conns) view(c) else continue
            if (now != was) {
                c.text(null, null, c.topic, "presence_diff",
                    JsonObject(mapOf("joins" to presenceJson(now - was), "leaves" to presenceJson(was - now))))
            }
        }
    }

    private fun presenceJson(boats: Set<String>) = JsonObject(boats.associate {
        "boat:$it" to JsonObject(mapOf("metas" to JsonArray(listOf(JsonObject(mapOf("phx_ref" to JsonPrimitive(it)))))))
    })

    private fun Conn.text(joinRef: String?, ref: String?, topic: String, event: String, payload: JsonElement) =
        out.trySend(Frame.Text(JsonArray(listOf(JsonPrimitive(joinRef), JsonPrimitive(ref), JsonPrimitive(topic), JsonPrimitive(event), payload)).toString()))

    companion object {
        private val DEVICE = AttributeKey<Device>("device")
        private val PROTOBUF = ContentType("application", "x-protobuf")
        private const val TOKEN = "X-Device-Token"
        private const val APP_VERSION = "X-Whrf-App-Version"

        val HELP = """
            commands:
              devices                            list the provisioned devices
              revoke [device id]                 revoke a device (default: the last provisioned; its calls get 401 invalid_token)
              min-version <x.y.z | none>         refuse older apps (403 app_outdated)
              alert <severity> <title> [| body]  send an alert (severity info, warning or critical)
              catalog <table> <id> <json>        change or add a catalog record, e.g.
                                                 catalog boats b-moewe {"status":"maintenance"}
                                                 (org-wide tables: org_settings, trip_safety, qualification_rules, clubwork_suggestions; id -)
              delete <table> <id>                delete a catalog record (a tombstone)
              clock <minutes>                    the server's clock runs so far ahead (negative: behind) from the next pull
              outage on|off                      answer every call 503 and close the sockets (the kiosk goes offline)
              kiosk <setup code> claim|release <boat id>
                                                 a second kiosk, provisioned with the code on first use,
                                                 claims or releases a boat over the websocket (presence)
              tracks                             list the uploaded track images (entry/pod/segment, bytes, CRC32)
              quit
        """.trimIndent()

        /** Starts the stand-in on 127.0.0.1:[port] (0 = any free port) with the club of [dataFile]. */
        fun start(port: Int = 0, dataFile: File = File("stubs/server/club.json")): SyncServerStandIn {
            val s = SyncServerStandIn(ClubStore.load(dataFile))
            s.server = embeddedServer(CIO, port = port, host = "127.0.0.1") { with(s) { module() } }.start(wait = false)
            s.url = "http://127.0.0.1:" + runBlocking { s.server.engine.resolvedConnectors().first().port }
            return s
        }
    }
}

/** `main [port (8080)] [data file (stubs/server/club.json)]`; operator commands on stdin. */
fun main(args: Array<String>) {
    val server = SyncServerStandIn.start(args.getOrNull(0)?.toInt() ?: 8080, File(args.getOrNull(1) ?: "stubs/server/club.json"))
    println("Sync-server stand-in listening at ${server.url}\n${SyncServerStandIn.HELP}")
    while (true) {
        val line = readlnOrNull() ?: break
        if (line.trim() == "quit") return server.stop()
        println(server.command(line))
    }
    Thread.sleep(Long.MAX_VALUE) // stdin closed: keep serving
}
