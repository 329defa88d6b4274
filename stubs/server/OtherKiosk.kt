/*
 * Another kiosk of the club, for presence: provisioned with a setup code through the app's own
 * SyncClient, it keeps a websocket open on its org topic (Phoenix JSON text frames, as
 * sync.RealtimeClient sends them) and claims or releases boats there.
 */
package app.caltetor.whrf.stubs.server

import app.caltetor.proto.v1.whrf.DeviceKind
import app.caltetor.proto.v1.whrf.ProvisionRequest
import app.caltetor.whrf.KioskProtocol
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.SyncResult
import app.caltetor.whrf.net.createHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class OtherKiosk private constructor(private val http: HttpClient, private val socket: DefaultClientWebSocketSession, private val topic: String) {
    private var ref = 0

    fun claim(boatId: String) = runBlocking { send("claim_boat", boatId) }

    fun release(boatId: String) = runBlocking { send("release_boat", boatId) }

    fun close() = runBlocking {
        socket.close()
        http.close()
    }

    private suspend fun send(event: String, boatId: String? = null) {
        val payload = JsonObject(listOfNotNull(boatId?.let { "boat_id" to JsonPrimitive(it) }).toMap())
        socket.send(Frame.Text(JsonArray(listOf(JsonPrimitive("1"), JsonPrimitive("${++ref}"), JsonPrimitive(topic), JsonPrimitive(event), payload)).toString()))
    }

    companion object {
        /** Provisions a kiosk at [url] with [code] and joins its org topic. */
        fun provision(url: String, code: String): OtherKiosk = runBlocking {
            val http = createHttpClient(url)
            val answer = SyncClient(http, url, deviceToken = { null }, onForbidden = { _, _ -> })
                .provision(ProvisionRequest(code, "Other kiosk", DeviceKind.DEVICE_KIND_ANDROID, KioskProtocol.appVersion))
            val device = (answer as? SyncResult.Ok)?.value ?: error("provisioning with $code: $answer")
            val socket = http.webSocketSession(url.replaceFirst("http", "ws") + "/device/websocket?vsn=2.0.0") {
                header(SyncClient.DEVICE_TOKEN, device.device_token)
                header(KioskProtocol.APP_VERSION_HEADER, KioskProtocol.appVersion)
            }
            // Replies and presence frames are read and dropped.
            socket.launch { for (frame in socket.incoming) Unit }
            OtherKiosk(http, socket, "whrf:org:${device.device!!.organization_id}").also { it.send("phx_join") }
        }
    }
}
