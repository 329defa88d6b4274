/*
 * Checks how SyncClient turns HTTP exchanges into SyncResult and TrackUpload values, using Ktor's
 * MockEngine so each test chooses the response or throws. client() builds a SyncClient with a
 * fixed device token and a callback that appends each handed-on refusal, with the token used, to
 * forbidden. Tests assert on that list to see which failures reach the callback. Requests are
 * captured as HttpRequestData so their method, URL, headers and protobuf bodies can be checked.
 */
package app.caltetor.whrf.net

import android.app.Application
import app.caltetor.proto.v1.whrf.ProvisionRequest
import app.caltetor.proto.v1.whrf.PullRequest
import app.caltetor.proto.v1.whrf.PullResponse
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockRequestHandler
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.get
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Under Robolectric: coroutines run outside the sandbox would load android.os.Build too early. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncClientTest {
    /**
     * The trailing slash matters: relative paths such as "device/pull" then resolve under /api/
     * instead of replacing its last segment.
     */
    private val base = "https://sync.example/api/"
    /**
     * A no-op logger keeps request logging out of the test output.
     */
    private val quiet = object : Logger { override fun log(message: String) {} }
    private val proto = headersOf("Content-Type", "application/x-protobuf")
    /**
     * Filled only by the client's callback. Tests expect it to stay empty unless a refusal is
     * meant to be handed on.
     */
    private val forbidden = mutableListOf<Pair<SyncResult.ServerError, String?>>()

    /**
     * The default config is the app's common config. A test can pass its own instead, as the
     * slow-server case does to install HttpTimeout with a 50 ms limit.
     */
    private fun client(
        config: HttpClientConfig<*>.() -> Unit = { applyCommonConfig(base, quiet) },
        handler: MockRequestHandler,
    ) = SyncClient(HttpClient(MockEngine(handler), config), base, deviceToken = { "tok-1" }) { e, t -> forbidden += e to t }

    @Test
    fun okCallsCarryTokenProtocolHeadersAndProtobufBodies() = runBlocking {
        val seen = mutableListOf<HttpRequestData>()
        // Every call gets the same protobuf PullResponse, and the list keeps all requests in
        // order.
        val c = client { req -> seen += req; respond(PullResponse(has_more = true).encode(), HttpStatusCode.OK, proto) }

        assertEquals(SyncResult.Ok(PullResponse(has_more = true)), c.pullCatalog(PullRequest(device_id = "dev-1")))
        val pull = seen.single()
        assertEquals(HttpMethod.Post, pull.method)
        assertEquals("https://sync.example/api/device/pull", pull.url.toString())
        assertEquals("tok-1", pull.headers["X-Device-Token"])
        assertEquals("5", pull.headers["X-Whrf-Protocol"])
        assertEquals("0.1.12 (4685ad7)", pull.headers["X-Whrf-App-Version"])
        assertEquals("dev-1", PullRequest.ADAPTER.decode(pull.body.toByteArray()).device_id)

        // The provision call is checked to carry no X-Device-Token header, unlike the pull above
        // it.
        c.provision(ProvisionRequest(setup_token = "ABC"))
        assertEquals("/api/device/provision", seen.last().url.encodedPath)
        assertNull(seen.last().headers["X-Device-Token"])
        assertTrue(forbidden.isEmpty())
    }

    @Test
    fun theCommonConfigSendsARelativeRequestToTheBaseUrl() = runBlocking {
        val seen = mutableListOf<HttpRequestData>()
        // The common config sets the base URL as the default, so a path with no leading slash is
        // appended after /api/.
        HttpClient(MockEngine { req -> seen += req; respond(ByteArray(0)) }) { applyCommonConfig(base, quiet) }.get("device/me")
        assertEquals("https://sync.example/api/device/me", seen.single().url.toString())
    }

    @Test
    fun refusalsBecomeServerErrorsHandedOnWithTheTokenUsed() = runBlocking {
        val revoked = SyncError(reason = "invalid_token", message = "token revoked").encode()
        // The /me path gets a protobuf refusal with Retry-After. Every other path gets an HTML 502
        // that carries no SyncError.
        val c = client { req ->
            if (req.url.encodedPath.endsWith("/me")) {
                respond(revoked, HttpStatusCode.Unauthorized, headersOf("Content-Type" to listOf("application/x-protobuf"), "Retry-After" to listOf("30")))
            } else {
                respond("<html>proxy</html>", HttpStatusCode.BadGateway, headersOf("Content-Type", "text/html"))
            }
        }

        // Status, reason and message come from the SyncError body, and the last field from the
        // Retry-After header (30). The callback is checked to hold just this refusal, paired with
        // "tok-1", before the 502 call is made.
        val expected = SyncResult.ServerError(401, "invalid_token", "token revoked", 30)
        assertEquals(expected, c.me())
        assertEquals(listOf(expected to "tok-1"), forbidden)
        // Without a protobuf body the reason is empty and the message is the HTTP status
        // description.
        assertEquals(SyncResult.ServerError(502, "", "Bad Gateway"), c.pullCatalog(PullRequest()))
    }

    @Test
    fun schemaRefusalBecomesSchemaIncompatible() = runBlocking {
        val body = SyncError(code = SyncErrorCode.SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE, reason = "schema_incompatible").encode()
        // The 409 carries the schema code and an X-Whrf-Schema header of "2.1", which the result
        // holds as 2 and 1. It is not handed to the callback.
        val c = client { respond(body, HttpStatusCode.Conflict, headersOf("Content-Type" to listOf("application/x-protobuf"), "X-Whrf-Schema" to listOf("2.1"))) }

        assertEquals(SyncResult.SchemaIncompatible(2, 1), c.pullCatalog(PullRequest()))
        assertTrue(forbidden.isEmpty())
    }

    @Test
    fun timeoutsAndConnectionFailuresBecomeTheirResults() = runBlocking {
        // Exceptions are mapped by type: a socket timeout becomes Timeout, while a refused
        // connection or an unknown host becomes NetworkUnavailable.
        assertEquals(SyncResult.Timeout, client { throw SocketTimeoutException("read timed out") }.me())
        assertEquals(SyncResult.NetworkUnavailable, client { throw ConnectException("refused") }.me())
        assertEquals(SyncResult.NetworkUnavailable, client { throw UnknownHostException("sync.example") }.me())
        // The handler waits 5 s against a 50 ms request timeout, so the timeout raised by Ktor's
        // own plugin must also map to Timeout.
        val slow = client({ expectSuccess = false; install(HttpTimeout) { requestTimeoutMillis = 50 } }) {
            delay(5_000); respond(ByteArray(0))
        }
        assertEquals(SyncResult.Timeout, slow.me())
    }

    @Test
    fun cancellationPropagates() = runBlocking {
        val entered = CompletableDeferred<Unit>()
        var returned = false
        // The handler signals that it was entered, then suspends until cancelled. If the client
        // turned the cancellation into a result, returned would become true.
        val c = client { entered.complete(Unit); awaitCancellation() }
        val job = launch(Dispatchers.Default) { c.me(); returned = true }
        entered.await()
        job.cancelAndJoin()
        assertFalse(returned)
    }

    @Test
    fun trackCallsMapToTrackUploads() = runBlocking {
        val seen = mutableListOf<HttpRequestData>()
        // The answer is replaced before each call, so one client serves every scenario. Any call
        // made before it is set fails through error().
        var answer: MockRequestHandler = { error("unset") }
        val c = client { req -> seen += req; answer(this, req) }

        answer = { respond(ByteArray(0), HttpStatusCode.Accepted, headersOf("Upload-Offset", "262144")) }
        // A 202 with Upload-Offset becomes Partial holding that offset. The three arguments appear
        // in the request path in order.
        assertEquals(TrackUpload.Partial(262144), c.trackOffset("e-1", "00000000000000ab", 3))
        assertEquals("/api/device/tracks/e-1/00000000000000ab/3", seen.last().url.encodedPath)

        answer = { respond(ByteArray(0), HttpStatusCode.OK) }
        // The offset, total length and CRC are sent as headers, and the body holds only the
        // remaining bytes: 300000 − 262144 = 37856.
        assertEquals(TrackUpload.Stored, c.trackPart("e-1", "00000000000000ab", 3, 262144, 300000, 4242, ByteArray(37856)))
        val part = seen.last()
        assertEquals(listOf("262144", "300000", "4242"), listOf("Upload-Offset", "Upload-Length", "Upload-Crc32").map { part.headers[it] })
        assertEquals(37856, part.body.toByteArray().size)

        // A 422 with a SyncError becomes Refused carrying the status and reason. A thrown
        // ConnectException becomes Network.
        answer = { respond(SyncError(reason = "crc_mismatch").encode(), HttpStatusCode.UnprocessableEntity, proto) }
        assertEquals(TrackUpload.Refused(422, "crc_mismatch"), c.trackOffset("e-1", "p", 3))
        answer = { throw ConnectException("refused") }
        assertEquals(TrackUpload.Network, c.trackOffset("e-1", "p", 3))
    }
}
