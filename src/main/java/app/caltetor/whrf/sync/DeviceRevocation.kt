package app.caltetor.whrf.sync

import app.caltetor.whrf.KioskProtocol
import app.caltetor.whrf.net.SyncResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Detects that this device's token was revoked (a 401 `invalid_token`) or
 * that the server rejected this build as outdated (a 403 `app_outdated`).
 *
 * A revocation is confirmed with an authenticated probe before it is flagged,
 * so a probe result for a token that is no longer current can't fire a false
 * "revoked".
 *
 * The probe is injected so the decision logic is testable without HTTP/Android.
 */
class DeviceRevocation(
    /** Each emission triggers a [check]. */
    private val connectFailures: Flow<Unit>,
    /** Runs the auth probe; the result tells us only if the token still works. */
    private val probe: suspend () -> SyncResult<*>,
    /** The current token; lets a result be bound to the token it was obtained
     *  with (see [noteServerError]). */
    private val currentToken: () -> String?,
) {
    private val _revoked = MutableStateFlow(false)
    /** True once this device is confirmed revoked; stays set until [reset]. */
    val revoked: StateFlow<Boolean> = _revoked.asStateFlow()

    /**
     * True when the server rejected this build with 403 `app_outdated`.
     * Cleared by a successful probe or an explicit [retryOutdated].
     */
    private val _outdated = MutableStateFlow(false)
    val outdated: StateFlow<Boolean> = _outdated.asStateFlow()

    private var started = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Start listening for connect failures; later calls do nothing. */
    fun start() {
        if (started) return
        started = true
        scope.launch {
            // runCatching keeps one failing check from ending the collection, so later connect
            // failures still trigger probes.
            connectFailures.collect { runCatching { check() } }
        }
    }

    /**
     * Probe the token once and flag revocation. Does nothing once
     * [revoked] is set. The result is applied only if the token is still the
     * one it was launched for — so a probe in flight when the user signed out
     * (or signed in as someone else) can't flag the wrong session. Any other
     * error leaves both flags untouched.
     */
    suspend fun check() {
        // Once revoked, no further probes run until reset.
        if (_revoked.value) return
        // With no token (signed out) there is no session to judge, so no probe runs.
        val tokenAtStart = currentToken() ?: return
        val result = probe()
        // The token changed during the probe: the verdict is about a session
        // that is no longer current — discard it.
        if (currentToken() != tokenAtStart) return
        // A result can't be both revoked and outdated, since they need different statuses. Setting
        // revoked leaves outdated as it is.
        if (isRevoked(result)) _revoked.value = true
        else if (isOutdated(result)) _outdated.value = true
        else if (result is SyncResult.Ok) _outdated.value = false // gate passed again
        // any other error: indeterminate, don't assert either
    }

    /**
     * Record what a real sync call's error says about this device.
     * `app_outdated` flags [outdated] immediately. A revocation 401 flags
     * [revoked] only if it was received for the current token.
     */
    fun noteServerError(error: SyncResult.ServerError, tokenUsed: String?) {
        // Outdated concerns the build, not the session, so it is flagged whichever token made the
        // call.
        if (isOutdated(error)) {
            _outdated.value = true
            return
        }
        if (isRevoked(error)) {
            // A null token, or one no longer current, never flags revoked.
            if (tokenUsed != null && tokenUsed == currentToken()) {
                _revoked.value = true
            }
            return
        }
        // Other ServerErrors say nothing about this device.
    }

    /** Mark the device outdated without probing. */
    fun flagOutdated() {
        _outdated.value = true
    }

    /**
     * Clear [outdated] and re-probe. The probe settles again: 401 → [revoked],
     * passing gate → stays clear, still 403 → flagged again.
     */
    suspend fun retryOutdated() {
        // Cleared first. If check returns early because the device is revoked or has no token,
        // outdated stays clear without a probe.
        _outdated.value = false
        check()
    }

    /** Clear the revoked status. */
    fun reset() {
        // Only revoked is cleared. Outdated keeps its value.
        _revoked.value = false
    }

    companion object {
        // Error code the server returns for a revoked token.
        const val REVOKED_CODE = "invalid_token"

        /** True only for a 401 with [REVOKED_CODE]. */
        fun isRevoked(result: SyncResult<*>): Boolean =
            result is SyncResult.ServerError &&
                result.httpStatus == 401 &&
                result.code == REVOKED_CODE

        /** True only for a 403 with code `app_outdated`. */
        fun isOutdated(result: SyncResult<*>): Boolean =
            result is SyncResult.ServerError &&
                result.httpStatus == 403 &&
                result.code == KioskProtocol.OUTDATED_CODE
    }
}
