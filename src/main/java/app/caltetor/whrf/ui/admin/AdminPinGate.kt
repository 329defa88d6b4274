package app.caltetor.whrf.ui.admin

import app.caltetor.proto.v1.whrf.PinCheckResponse
import app.caltetor.proto.v1.whrf.PinCheckResult
import app.caltetor.proto.v1.whrf.PinFailures
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.KioskPrefs
import app.caltetor.whrf.data.SettingsRepository
import java.time.Instant
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The kiosk-side admin PIN gate - admin-only by default.
 *
 * A PIN is checked by the server when the kiosk is online; otherwise, or
 * when the server gives no usable answer, it is matched against the synced
 * offline set (SettingsRepository.adminFor).
 *
 * Guessing is limited by:
 *
 *  - the local trail (failure counter + last-failure time) that drives
 *    PinPenalty's cooldown, kept in preferences;
 *  - a server report on every penalty-tier miss, retried periodically while
 *    blocked, and a server lock once the server answers blocked;
 *  - a server-side reset, adopted once and cleared locally.
 */
class AdminPinGate(
    private val settings: SettingsRepository,
    private val prefs: KioskPrefs,
    private val keys: DeviceKeyStore,
    /** Server check: returns the server's answer for the keyed PIN, or null
        when there is none. */
    private val pinCheck: suspend (String) -> PinCheckResponse? = { null },
    /** Server failure report. */
    private val reportFailures: suspend (PinFailures) -> PinCheckResponse? = { null },
    private val online: () -> Boolean = { true },
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    sealed class Result {
        /** A matching PIN and who it belongs to. */
        data class Ok(val admin: SettingsRepository.AdminIdentity) : Result()
        data class Wrong(val waitSeconds: Int) : Result()
        data class Locked(val waitSeconds: Int) : Result()
        /** Too many failures, locally or as reported by the server. */
        data object Blocked : Result()
        /** No device key to encode the PIN with, here or on the server. */
        data object NoDeviceKey : Result()
        /** A valid PIN that is not an admin's where an admin was required. */
        data object NotAdmin : Result()
    }

    private val mutex = Mutex()
    // With SupervisorJob, a failing report does not cancel sibling jobs such as the retry loop.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // This is kept in memory only and starts at 0, so the first report is never throttled.
    private var lastReportAtMs: Long = 0L

    init {
        // Periodically retry the failure report while blocked and the
        // server has not confirmed the lock yet.
        scope.launch {
            while (true) {
                delay(REPORT_RETRY_MS)
                maybeReportBlock()
            }
        }
    }

    // Every read of the count first applies any pending server reset.
    val failures: Int
        get() { applyServerReset(); return prefs.getInt(KEY_FAILURES) ?: 0 }

    fun blocked(): Boolean =
        PinPenalty.blocked(failures) || prefs.getInt(SettingsRepository.KEY_SERVER_LOCKED) == 1

    val noDeviceKey: Boolean get() = !keys.hasKey

    /** Remaining cooldown seconds (0 = none). */
    fun remainingSeconds(): Int {
        val last = prefs.getLong(KEY_LAST_FAILURE_MS) ?: return 0
        return PinPenalty.remainingSeconds(failures, nowMs() - last)
    }

    /** Verify a PIN online, or against the offline set when the server
        gives no usable answer. */
    suspend fun verify(pin: String, adminOnly: Boolean = true): Result = mutex.withLock {
        // The block check runs before the cooldown check, so a blocked gate answers Blocked even
        // while a cooldown is still running. Neither early return records a miss.
        if (blocked()) return Result.Blocked
        val remaining = remainingSeconds()
        if (remaining > 0) return Result.Locked(remaining)
        // Server check and offline lookup both match against the keyed
        // hash, which needs the device key.
        if (!keys.hasKey) return Result.NoDeviceKey
        // The PIN is uppercased before hashing, so entry is case-insensitive. If no hash can be
        // made, the result is Wrong(0) and no failure is recorded.
        val keyed = settings.keyedHash(pin.uppercase(), keys::hmac) ?: return Result.Wrong(0)

        // A timed-out check yields null, which leads to the offline fallback, the same as being
        // offline.
        val response = if (online()) withTimeoutOrNull(ONLINE_CHECK_TIMEOUT_MS) { pinCheck(keyed) } else null
        return when (response?.result) {
            PinCheckResult.PIN_CHECK_RESULT_MATCH -> {
                val person = response.person
                // A match without the person falls back to the offline set.
                if (person == null) offline(keyed, adminOnly)
                else { clear(); allowed(SettingsRepository.AdminIdentity(person.user_id, person.name, person.is_admin), adminOnly) }
            }
            PinCheckResult.PIN_CHECK_RESULT_NO_MATCH -> miss()
            PinCheckResult.PIN_CHECK_RESULT_WAIT -> {
                // Adopt the server's count if it is higher than ours.
                adoptServerCount(response.failed_attempts)
                // At least 1, so a server WAIT is never shown as zero wait, even when the local
                // trail gives no cooldown.
                Result.Locked(remainingSeconds().coerceAtLeast(1))
            }
            PinCheckResult.PIN_CHECK_RESULT_BLOCKED -> {
                adoptServerCount(response.failed_attempts)
                // This flag makes blocked() true whatever the local count is, and it stops the
                // retry loop.
                prefs.putInt(SettingsRepository.KEY_SERVER_LOCKED, 1)
                Result.Blocked
            }
            PinCheckResult.PIN_CHECK_RESULT_NO_DEVICE_KEY -> Result.NoDeviceKey
            // No usable server answer: the offline set is the fallback.
            else -> offline(keyed, adminOnly)
        }
    }

    /** Verify a keyed PIN against the synced offline set. */
    private fun offline(keyed: String, adminOnly: Boolean): Result {
        val who = settings.adminFor(keyed)
        return if (who != null) {
            clear()
            allowed(who, adminOnly)
        } else {
            miss()
        }
    }

    private fun allowed(who: SettingsRepository.AdminIdentity, adminOnly: Boolean): Result =
        if (adminOnly && !who.isAdmin) Result.NotAdmin else Result.Ok(who)

    private fun miss(): Result {
        val n = failures + 1
        prefs.putInt(KEY_FAILURES, n)
        prefs.putLong(KEY_LAST_FAILURE_MS, nowMs())
        // Report to the server once a miss carries a penalty or blocks;
        // misses below that stay local.
        if (PinPenalty.waitSeconds(n) > 0 || PinPenalty.blocked(n)) scope.launch { report(n) }
        return if (PinPenalty.blocked(n)) Result.Blocked
        else Result.Wrong(PinPenalty.waitSeconds(n))
    }

    private fun clear() {
        prefs.remove(KEY_FAILURES)
        prefs.remove(KEY_LAST_FAILURE_MS)
    }

    /** Adopt the server's count if it is higher than ours. */
    private fun adoptServerCount(serverCount: Int) {
        if (serverCount <= failures) return
        prefs.putInt(KEY_FAILURES, serverCount)
        // Adopting a higher count restarts the cooldown from now.
        prefs.putLong(KEY_LAST_FAILURE_MS, nowMs())
    }

    /** Apply a server-side reset once, remembering which one was honoured. */
    private fun applyServerReset() {
        val resetAtMs = prefs.getLong(SettingsRepository.KEY_SERVER_RESET_AT_MS) ?: return
        // A reset is applied only if it is newer than the last honoured one, so the same reset
        // never clears the trail twice.
        if (resetAtMs > (prefs.getLong(KEY_RESET_HONOURED_MS) ?: 0L)) {
            prefs.putLong(KEY_RESET_HONOURED_MS, resetAtMs)
            clear()
        }
    }

    private suspend fun maybeReportBlock() {
        if (!PinPenalty.blocked(failures)) return
        // Once the server has confirmed the lock, the retry loop sends nothing more.
        if (prefs.getInt(SettingsRepository.KEY_SERVER_LOCKED) == 1) return // already known
        report(failures)
    }

    private suspend fun report(count: Int) {
        if (!online()) return
        // A report within 1 s of the previous one is skipped, unless the count is at the blocking
        // tier.
        if (nowMs() - lastReportAtMs < MIN_REPORT_GAP_MS && !PinPenalty.blocked(count)) return
        lastReportAtMs = nowMs()
        // End of the current cooldown, if any, sent along with the count.
        val remaining = PinPenalty.remainingSeconds(count, nowMs() - (prefs.getLong(KEY_LAST_FAILURE_MS) ?: 0L))
        // For example, 30 remaining seconds give now + 30_000 ms.
        val cooldownUntilMs = if (remaining > 0) nowMs() + remaining * 1000L else null
        val response = reportFailures(
            PinFailures(
                count,
                cooldownUntilMs?.let { Instant.ofEpochSecond(it / 1000L, it % 1000L * 1_000_000L) },
            ),
        )
        if (response?.result == PinCheckResult.PIN_CHECK_RESULT_BLOCKED) {
            prefs.putInt(SettingsRepository.KEY_SERVER_LOCKED, 1)
        }
    }

    private companion object {
        const val KEY_FAILURES = "admin_pin_failures"
        const val KEY_LAST_FAILURE_MS = "admin_pin_last_failure_ms"
        const val KEY_RESET_HONOURED_MS = "admin_pin_reset_honoured_ms"
        // Upper bound on the online check before falling back to the
        // offline set.
        const val ONLINE_CHECK_TIMEOUT_MS = 2_500L
        const val MIN_REPORT_GAP_MS = 1_000L
        const val REPORT_RETRY_MS = 30_000L
    }
}
