/*
 * Pairs this device with an organization using a setup code the user enters. submit trims and
 * checks the code, sets Loading and runs the provision request on a background scope. Every
 * outcome becomes a new value of one StateFlow that the UI observes. On a complete response, the
 * previous pairing is dropped and the device key is stored. Only after that are the token and ids
 * saved, revocation reset and sync started. Loading acts as the guard against a second request,
 * and dismissError returns an Error to Idle.
 */
package app.caltetor.whrf.ui.provisioning

import app.caltetor.proto.v1.whrf.DeviceInfo
import app.caltetor.proto.v1.whrf.ProvisionRequest
import app.caltetor.whrf.KioskProtocol
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.SyncResult
import app.caltetor.whrf.platform.deviceKind
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.setup_error_incompatible
import app.caltetor.whrf.resources.setup_error_incomplete
import app.caltetor.whrf.resources.setup_error_no_secure_key
import app.caltetor.whrf.resources.setup_error_offline
import app.caltetor.whrf.resources.setup_error_timeout
import app.caltetor.whrf.resources.setup_error_empty_code
import app.caltetor.whrf.sync.DeviceRevocation
import app.caltetor.whrf.sync.PairingReset
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProvisioningViewModel(
    private val syncClient: SyncClient,
    private val storage: SecureStorage,
    private val keys: DeviceKeyStore,
    private val syncEngine: SyncEngine,
    private val pairingReset: PairingReset,
    private val revocation: DeviceRevocation
) {

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class Error(val message: UiText) : UiState()
    }

    /**
     * SupervisorJob keeps a failed launch from cancelling the scope, so later submits can still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun submit(setupToken: String) {
        // A submit made while a request is in flight is ignored.
        if (_state.value is UiState.Loading) return

        // Surrounding whitespace from a pasted code is dropped, so " ABC " is sent as "ABC". A
        // code made only of whitespace counts as empty and never reaches the server.
        val trimmed = setupToken.trim()
        if (trimmed.isEmpty()) {
            _state.value = UiState.Error(uiText(Res.string.setup_error_empty_code))
            return
        }

        // Loading is set before the launch, so a second submit right after this one hits the guard
        // above.
        _state.value = UiState.Loading
        scope.launch { doProvision(trimmed) }
    }

    private suspend fun doProvision(setupToken: String) {
        val request = ProvisionRequest(
            setupToken,
            "",
            deviceKind,
            KioskProtocol.appVersion
        )

        // Each branch ends in an Error or, through handleSuccess, an Error or Success, which
        // leaves Loading.
        when (val result = syncClient.provision(request)) {
            is SyncResult.Ok -> handleSuccess(
                deviceToken = result.value.device_token,
                device = result.value.device,
                deviceKey = result.value.device_key.toByteArray()
            )
            is SyncResult.ServerError -> {
                _state.value = UiState.Error(provisionErrorText(result))
            }
            SyncResult.NetworkUnavailable -> {
                _state.value = UiState.Error(uiText(Res.string.setup_error_offline))
            }
            SyncResult.Timeout -> {
                _state.value = UiState.Error(uiText(Res.string.setup_error_timeout))
            }
            is SyncResult.SchemaIncompatible -> {
                _state.value = UiState.Error(uiText(Res.string.setup_error_incompatible))
            }
        }
    }

    private fun handleSuccess(deviceToken: String, device: DeviceInfo?, deviceKey: ByteArray) {
        val deviceId = device?.id.orEmpty()
        val organizationId = device?.organization_id.orEmpty()

        // A response missing either id, or with a key that is not exactly DEVICE_KEY_BYTES long,
        // is refused before anything is stored. For example, a 16-byte key gives the incomplete
        // error.
        if (deviceId.isEmpty() || organizationId.isEmpty() || deviceKey.size != DEVICE_KEY_BYTES) {
            _state.value = UiState.Error(uiText(Res.string.setup_error_incomplete))
            return
        }

        // The old organization id is read here, before savePostProvision overwrites it.
        pairingReset.forgetPreviousPairing(
            previousOrganizationId = storage.organizationId,
            newOrganizationId = organizationId
        )

        // The key is stored before the token and ids. If storing it throws, no pairing is saved,
        // although the reset above has already run.
        try {
            keys.store(deviceKey)
        } catch (_: Exception) {
            // The device key could not be stored; stop before saving the pairing.
            _state.value = UiState.Error(uiText(Res.string.setup_error_no_secure_key))
            return
        }

        // Credentials are saved and revocation cleared before the engine starts.
        storage.savePostProvision(deviceToken, deviceId, organizationId)
        revocation.reset()
        syncEngine.start()
        _state.value = UiState.Success
    }

    fun dismissError() {
        // Only an Error is cleared, so a running request or a finished pairing is never reset to
        // Idle.
        if (_state.value is UiState.Error) _state.value = UiState.Idle
    }

    private companion object {
        /**
         * The exact length the device key must have, in bytes, as checked in handleSuccess.
         */
        const val DEVICE_KEY_BYTES = 32
    }
}
