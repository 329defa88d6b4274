/*
 * Runs ProvisioningViewModel through setup-code submits against a mock server, with unpaired
 * in-memory storage and no device key. The same storage and key objects are given to the Koin
 * graph and to the model, so the test can read the saved token, ids and key directly. One test
 * checks that a good answer stores everything. The other drives a blank code, a server error, a
 * connection failure and a response with a short key, and checks the message each one shows and
 * that nothing is stored.
 */
package app.caltetor.whrf.ui.provisioning

import android.app.Application
import app.caltetor.proto.v1.whrf.DeviceInfo
import app.caltetor.proto.v1.whrf.ProvisionResponse
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.setup_error_empty_code
import app.caltetor.whrf.resources.setup_error_incomplete
import app.caltetor.whrf.resources.setup_error_offline
import app.caltetor.whrf.resources.setup_error_server_failed
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.TestKeys
import app.caltetor.whrf.ui.TestStorage
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.awaitUntil
import app.caltetor.whrf.ui.provisioning.ProvisioningViewModel.UiState
import app.caltetor.whrf.ui.uiTestKoin
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.respondError
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import java.net.ConnectException
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProvisioningViewModelTest {
    private val storage = TestStorage(paired = false)
    private val keys = TestKeys(key = null)
    /** How the server answers the provision call; every other call gets 503. */
    private var answer: () -> Any = { provisioned(keyBytes = 32) }
    private val server = MockEngine { request ->
        if ("provision" !in request.url.encodedPath) return@MockEngine respondError(HttpStatusCode.ServiceUnavailable)
        // A ProvisionResponse becomes a 200 protobuf body, an HttpStatusCode becomes that error
        // status, and anything else is thrown as the failure of the request itself.
        when (val a = answer()) {
            is ProvisionResponse -> respond(a.encode(), HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/x-protobuf"))
            is HttpStatusCode -> respondError(a)
            else -> throw a as Throwable
        }
    }
    private val koin = uiTestKoin(storage, keys, server)
    private val vm = ProvisioningViewModel(koin.get(), storage, keys, koin.get(), koin.get(), koin.get())

    @After fun close() {
        koin.get<SyncEngine>().stop()
        koin.close()
    }

    private fun provisioned(keyBytes: Int) = ProvisionResponse(
        device_token = "token-9",
        device = DeviceInfo(id = "device-9", organization_id = "org-9"),
        device_key = ByteArray(keyBytes) { 1 }.toByteString(),
    )

    /**
     * The error is dismissed first so that the state returned after leaving Loading belongs to
     * this submit.
     */
    private fun submit(code: String): UiState {
        vm.dismissError()
        vm.submit(code)
        awaitUntil { vm.state.value !is UiState.Loading }
        return vm.state.value
    }

    @Test fun setupCodeStoresTokenIdsAndDeviceKey() {
        // The surrounding spaces do not stop the code from succeeding.
        assertEquals(UiState.Success, submit(" ABCD-1234 "))
        assertEquals(listOf("token-9", "device-9", "org-9"), listOf(storage.deviceToken, storage.deviceId, storage.organizationId))
        assertEquals(true, keys.hasKey)
    }

    @Test fun failuresShowTheirMessagesAndStoreNothing() {
        fun errorOf(state: UiState) = ((state as UiState.Error).message as UiText.Str).res
        // A blank code fails with the empty-code message.
        assertEquals(Res.string.setup_error_empty_code, errorOf(submit("   ")))
        answer = { HttpStatusCode.InternalServerError }
        assertEquals(Res.string.setup_error_server_failed, errorOf(submit("ABCD")))
        answer = { ConnectException("no route") }
        // A thrown ConnectException maps to the offline message rather than to the server-failed
        // one.
        assertEquals(Res.string.setup_error_offline, errorOf(submit("ABCD")))
        answer = { provisioned(keyBytes = 16) }
        // A 16-byte device key counts as an incomplete answer, unlike the default 32-byte key.
        assertEquals(Res.string.setup_error_incomplete, errorOf(submit("ABCD")))
        // None of the four failures leaves a token or a device key behind.
        assertFalse(storage.isProvisioned() || keys.hasKey)
    }
}
