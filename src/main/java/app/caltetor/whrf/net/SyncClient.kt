package app.caltetor.whrf.net

import app.caltetor.proto.v1.whrf.DeviceInfo
import app.caltetor.proto.v1.whrf.PinCheckRequest
import app.caltetor.proto.v1.whrf.PinCheckResponse
import app.caltetor.proto.v1.whrf.PinFailures
import app.caltetor.proto.v1.whrf.ProvisionRequest
import app.caltetor.proto.v1.whrf.ProvisionResponse
import app.caltetor.proto.v1.whrf.PullRequest
import app.caltetor.proto.v1.whrf.PullResponse
import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.whrf.KioskProtocol
import com.squareup.wire.ProtoAdapter
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.isSuccess
import java.io.IOException
import java.io.InterruptedIOException

/**
 * The device's HTTP client for the sync plane: protobuf bodies over plain POST/GET calls under
 * `<baseUrl>/device/`, authenticated by the device token (the README's "Server protocol" lists
 * the calls).
 *
 * Every answered call that is not 2xx becomes a [SyncResult.ServerError] (code and message from
 * the [SyncError] body, retry-after from `Retry-After`) and is handed to [onForbidden] together
 * with the token the call was made with; a [SyncErrorCode.SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE]
 * body becomes [SyncResult.SchemaIncompatible] instead. Timeouts give [SyncResult.Timeout], other
 * connection failures [SyncResult.NetworkUnavailable]; cancellation propagates.
 */
class SyncClient(
    private val httpClient: HttpClient,
    private val baseUrl: String,
    /** Read at each call; null before pairing. */
    private val deviceToken: () -> String?,
    private val onForbidden: (SyncResult.ServerError, String?) -> Unit,
) : SyncPushApi, TrackUploadApi {

    /** Redeems a setup token. Sent without a device token: none exists yet. */
    suspend fun provision(request: ProvisionRequest): SyncResult<ProvisionResponse> =
        rpc(HttpMethod.Post, "provision", request.encode(), ProvisionResponse.ADAPTER, authenticated = false)

    /** One pull page. */
    suspend fun pullCatalog(request: PullRequest): SyncResult<PullResponse> =
        rpc(HttpMethod.Post, "pull", request.encode(), PullResponse.ADAPTER)

    override suspend fun pushOutbox(request: PushRequest): SyncResult<PushResponse> =
        rpc(HttpMethod.Post, "push", request.encode(), PushResponse.ADAPTER)

    /** Server check of a keyed PIN hash. */
    suspend fun pinCheck(request: PinCheckRequest): SyncResult<PinCheckResponse> =
        rpc(HttpMethod.Post, "pin_check", request.encode(), PinCheckResponse.ADAPTER)

    /** Reports the local PIN failure count and cooldown. */
    suspend fun pinFailures(failures: PinFailures): SyncResult<PinCheckResponse> =
        rpc(HttpMethod.Post, "pin_failures", failures.encode(), PinCheckResponse.ADAPTER)

    /** Authenticated probe: this device as the server knows it. */
    suspend fun me(): SyncResult<DeviceInfo> =
        rpc(HttpMethod.Get, "me", null, DeviceInfo.ADAPTER)

    override suspend fun trackOffset(
        entryId: String,
        podId: String,
        segmentIndex: Long,
    ): TrackUpload = track(HttpMethod.Get, entryId, podId, segmentIndex, null) {}

    override suspend fun trackPart(
        entryId: String,
        podId: String,
        segmentIndex: Long,
        offset: Long,
        length: Long,
        crc: Long,
        part: ByteArray,
    ): TrackUpload = track(HttpMethod.Post, entryId, podId, segmentIndex, part) {
        header(UPLOAD_OFFSET, offset.toString())
        header(UPLOAD_LENGTH, length.toString())
        header(UPLOAD_CRC32, crc.toString())
    }

    private suspend fun <T> rpc(
        method: HttpMethod,
        call: String,
        body: ByteArray?,
        adapter: ProtoAdapter<T>,
        authenticated: Boolean = true,
    ): SyncResult<T> {
        val token = if (authenticated) deviceToken() else null
        val answer = when (val sent = send(method, url("device", call), token, body, PROTOBUF) {}) {
            is Sent.Failed -> return sent.result
            is Sent.Answered -> sent
        }
        if (answer.status.isSuccess()) {
            return try {
                SyncResult.Ok(adapter.decode(answer.body))
            } catch (e: IOException) {
                serverError(answer, null, token, "malformed_response", e.message ?: "undecodable body")
            }
        }
        val error = errorBody(answer)
        if (error?.code == SyncErrorCode.SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE) {
            val (major, minor) = schemaOf(answer.headers)
            return SyncResult.SchemaIncompatible(major, minor)
        }
        return serverError(answer, error, token)
    }

    /** 200 (or any 2xx but 202) = stored; 202 = partial, the server holds `Upload-Offset` bytes. */
    private suspend fun track(
        method: HttpMethod,
        entryId: String,
        podId: String,
        segmentIndex: Long,
        part: ByteArray?,
        headers: HttpRequestBuilder.() -> Unit,
    ): TrackUpload {
        val token = deviceToken()
        val url = url("device", "tracks", entryId, podId, segmentIndex.toString())
        val answer = when (val sent = send(method, url, token, part, ContentType.Application.OctetStream, headers)) {
            is Sent.Failed -> return TrackUpload.Network
            is Sent.Answered -> sent
        }
        return when {
            answer.status == HttpStatusCode.Accepted ->
                TrackUpload.Partial(answer.headers[UPLOAD_OFFSET]?.toLongOrNull() ?: 0L)
            answer.status.isSuccess() -> TrackUpload.Stored
            else -> serverError(answer, errorBody(answer), token).let { TrackUpload.Refused(it.httpStatus, it.code) }
        }
    }

    private sealed interface Sent {
        class Answered(val status: HttpStatusCode, val headers: Headers, val body: ByteArray) : Sent
        class Failed(val result: SyncResult<Nothing>) : Sent
    }

    /**
     * One exchange with the token and protocol headers. Any status is an answer; only I/O failures
     * are caught, so a CancellationException passes through.
     */
    private suspend fun send(
        method: HttpMethod,
        url: String,
        token: String?,
        body: ByteArray?,
        contentType: ContentType,
        headers: HttpRequestBuilder.() -> Unit,
    ): Sent = try {
        val response = httpClient.request(url) {
            this.method = method
            token?.let { header(DEVICE_TOKEN, it) }
            header(KioskProtocol.PROTOCOL_HEADER, KioskProtocol.VERSION.toString())
            header(KioskProtocol.APP_VERSION_HEADER, KioskProtocol.appVersion)
            header(HttpHeaders.Accept, PROTOBUF.toString())
            headers()
            if (body != null) setBody(ByteArrayContent(body, contentType))
        }
        Sent.Answered(response.status, response.headers, response.body<ByteArray>())
    } catch (e: HttpRequestTimeoutException) {
        Sent.Failed(SyncResult.Timeout)
    } catch (e: ConnectTimeoutException) {
        Sent.Failed(SyncResult.Timeout)
    } catch (e: InterruptedIOException) {
        // java.net.SocketTimeoutException and OkHttp's call timeout.
        Sent.Failed(SyncResult.Timeout)
    } catch (e: IOException) {
        Sent.Failed(SyncResult.NetworkUnavailable)
    }

    /** The [SyncError] a refusal carries, when its body is protobuf and decodes. */
    private fun errorBody(answer: Sent.Answered): SyncError? {
        val type = answer.headers[HttpHeaders.ContentType]?.let { runCatching { ContentType.parse(it) }.getOrNull() } ?: return null
        if (!type.match(PROTOBUF)) return null
        return runCatching { SyncError.ADAPTER.decode(answer.body) }.getOrNull()
    }

    private fun serverError(
        answer: Sent.Answered,
        error: SyncError?,
        token: String?,
        code: String = error?.reason.orEmpty(),
        message: String = error?.message?.ifEmpty { null } ?: answer.status.description,
    ): SyncResult.ServerError {
        val result = SyncResult.ServerError(
            httpStatus = answer.status.value,
            code = code,
            message = message,
            retryAfterSeconds = answer.headers[HttpHeaders.RetryAfter]?.trim()?.toIntOrNull() ?: 0,
        )
        onForbidden(result, token)
        return result
    }

    /** `X-Whrf-Schema: <major>.<minor>`; 0.0 when absent. */
    private fun schemaOf(headers: Headers): Pair<Int, Int> {
        val parts = headers[SCHEMA_HEADER]?.split('.').orEmpty()
        return (parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0) to (parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0)
    }

    private fun url(vararg segments: String): String =
        URLBuilder(baseUrl.trimEnd('/')).appendPathSegments(*segments).buildString()

    companion object {
        val PROTOBUF: ContentType = ContentType("application", "x-protobuf")
        const val DEVICE_TOKEN = "X-Device-Token"
        const val SCHEMA_HEADER = "X-Whrf-Schema"
        const val UPLOAD_OFFSET = "Upload-Offset"
        const val UPLOAD_LENGTH = "Upload-Length"
        const val UPLOAD_CRC32 = "Upload-Crc32"
    }
}
