package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.Cursor
import app.caltetor.proto.v1.whrf.CursorMap
import app.caltetor.proto.v1.whrf.PullRequest
import app.caltetor.proto.v1.whrf.PullResponse
import app.caltetor.proto.v1.whrf.SchemaVersion
import app.caltetor.whrf.data.CursorRepository
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.SyncResult

import java.util.concurrent.CancellationException

import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

/**
 * Drives [SyncClient.pullCatalog] in a periodic loop.
 *
 * Per-tick behaviour:
 *
 * 1. Read current cursors from [CursorRepository].
 * 2. Build a [PullRequest] with `schema_version = 1.0`, `device_id`, the
 *    cursor map, and `max_records = 500`.
 * 3. Apply the response to local state: catalog delta, trip prune, cursors.
 * 4. While `response.has_more == true`, immediately repeat (capped at 20
 *    pages per tick to bound runaway loops).
 * 5. On failure classes:
 *    - `NetworkUnavailable` / `Timeout` → mark offline, retry after a back-off
 *    - `ServerError` → record the error, retry after a back-off
 *    - `SchemaIncompatible` → set [schemaIncompatible] = true so the UI
 *      can ask the user to update the app.
 */
class PullWorker(
    private val syncClient: SyncClient,
    private val catalogApplier: CatalogApplier,
    private val logbook: LogbookRepository,
    private val cursors: CursorRepository,
    private val storage: SecureStorage,
    private val pullInterval: Duration = 5.minutes,
    /**
     * How long to wait before retrying once more than two ticks in a row
     * have failed.
     */
    private val offlineRetryInterval: Duration = 30.seconds,
    /**
     * How long to wait after each of the first 2 consecutive failed ticks,
     * so a transient failure (e.g. at startup) heals in seconds rather than
     * waiting [offlineRetryInterval].
     */
    private val coldStartRetryInterval: Duration = 3.seconds,
    private val now: () -> Instant = { Clock.System.now() },
) {
    // Stays true across all pages of a single tick.
    private val _syncing = MutableStateFlow(false)
    val syncing: StateFlow<Boolean> = _syncing.asStateFlow()

    private val _online = MutableStateFlow(true)
    val online: StateFlow<Boolean> = _online.asStateFlow()

    /**
     * True once a pull actually *reached the server* (Ok / ServerError /
     * SchemaIncompatible — i.e. any `!NetworkUnavailable` && `!Timeout`
     * outcome).
     */
    private val _reachedOnce = MutableStateFlow(false)
    // This is never reset to false once set.
    val reachedOnce: StateFlow<Boolean> = _reachedOnce.asStateFlow()

    private val _lastError = MutableStateFlow<String?>(null)
    val lastError: StateFlow<String?> = _lastError.asStateFlow()

    /**
     * Set to true when the server reports an incompatible schema; cleared
     * again by the next successful pull.
     */
    private val _schemaIncompatible = MutableStateFlow(false)
    val schemaIncompatible: StateFlow<Boolean> = _schemaIncompatible.asStateFlow()

    /**
     * Last measured server-vs-device clock delta.
     *
     * `server_time − deviceNow` — positive means the device clock is **behind**
     * the server; negative means the device is **ahead**.
     *
     * Taken from the pull response's `server_time`; null until a successful
     * pull carries it. Recomputed on each successful response that has it.
     */
    private val _clockSkew = MutableStateFlow<Duration?>(null)
    val clockSkew: StateFlow<Duration?> = _clockSkew.asStateFlow()

    /**
     * Pull immediately — "force sync". Debounced via a CONFLATED
     * channel: `request()` may be called from many coroutines, but at most
     * one tick is buffered, so a burst of triggers collapses into a single
     * pull. Picked up inside the inter-tick sleep.
     */
    private val triggers = Channel<Unit>(capacity = Channel.CONFLATED)

    /**
     * Counts consecutive failed ticks since the last successful one. Drives
     * the cold-start vs steady-state back-off in [run]. Touched only from the
     * single [run] coroutine, so no extra synchronisation is needed.
     */
    private var failedAttempts = 0

    fun request() {
        // On a conflated channel trySend does not suspend. A second call before the loop receives
        // replaces the pending trigger instead of queuing another one.
        triggers.trySend(Unit)
    }

    /**
     * Drive a pull cycle every [pullInterval]. Never returns under normal
     * operation — the caller cancels the launching scope to stop it.
     */
    suspend fun run() {
        logI("started; pullInterval=$pullInterval")
        // Wait until a device id exists.
        var deviceId = storage.deviceId
        while (deviceId == null) {
            logI("no deviceId yet; waiting $pullInterval")
            delay(pullInterval)
            deviceId = storage.deviceId
        }
        // Tick once immediately rather than waiting out a full interval.
        var lastTickOk = tickSafely(deviceId)
        while (true) {
            // A failed tick must not re-tick immediately, or it would re-hit
            // the same failure in a tight spin. So on failure we wait a short
            // bounded interval (longer after several in a row); on success we
            // wait the normal pull interval. A force sync ([request]) still
            // cuts whichever wait is active short.
            val wait: Duration
            if (lastTickOk) {
                failedAttempts = 0
                wait = pullInterval
            } else {
                // With the defaults, the 1st and 2nd consecutive failures wait 3 s each, and the
                // 3rd and later wait 30 s. A successful tick resets the count.
                failedAttempts++
                // First couple of failures → retry fast. After that, assume a
                // longer outage and back off further.
                wait = if (failedAttempts <= 2) coldStartRetryInterval else offlineRetryInterval
            }
            logI("tick complete; sleeping $wait (online=${_online.value}, or until force-sync)")
            // Timeout and trigger both lead to the next tick; the null result is ignored. A
            // request() made during a tick stays buffered, so this wait ends at once.
            withTimeoutOrNull(wait.inWholeMilliseconds) { triggers.receive() }
            // Re-resolve so a re-pairing picks up the new device id.
            var id = storage.deviceId
            // This wait is not cut short by request(), and it leaves syncing false.
            while (id == null) {
                logI("no deviceId yet; waiting $pullInterval")
                delay(pullInterval)
                id = storage.deviceId
            }
            lastTickOk = tickSafely(id)
        }
    }

    /** Wraps [tickUntilEmpty] with state flips on the public StateFlows. */
    internal suspend fun tickSafely(deviceId: String): Boolean {
        _syncing.value = true
        return try {
            tickUntilEmpty(deviceId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logI("tick failed (continuing): ${e.message}")
            // The fixed text is used only when the exception has no message and its class has no
            // simple name.
            _lastError.value = e.message ?: e::class.simpleName ?: "Fehler beim Abgleich"
            false
        } finally {
            _syncing.value = false
        }
    }

    private suspend fun tickUntilEmpty(deviceId: String): Boolean {
        // First page; if has_more, immediately fetch the next page using
        // the cursors returned by the server.
        var page = 0
        var request = buildPullRequest(deviceId)
        // The timestamp is taken after the request is built, so reading the cursors is not counted
        // in the round trip.
        var sentAt = now()
        while (true) {
            when (val result = syncClient.pullCatalog(request)) {
                is SyncResult.Ok -> {
                    val receivedAt = now()
                    val response = result.value
                    val delta = response.delta
                    page++
                    logI(
                        "ok page=$page boats=${delta?.boats?.size ?: 0} members=${delta?.members?.size ?: 0}" +
                            " entries=${delta?.logbook_entries?.size ?: 0} tombstones=${delta?.tombstones?.size ?: 0}" +
                            " has_more=${response.has_more}",
                    )
                    // If apply() throws, none of the flags below are updated. tickSafely then
                    // records the message and reports the tick as failed.
                    apply(response)
                    noteServerTime(response, sentAt, receivedAt)
                    _online.value = true
                    _reachedOnce.value = true
                    _lastError.value = null
                    // This is cleared on every successful page, so one good pull hides an earlier
                    // schema warning.
                    _schemaIncompatible.value = false
                    if (!response.has_more) return true
                    // Hitting the cap counts as success even though the server has more. The
                    // remaining pages wait for the next tick, which comes a full pullInterval
                    // later unless request() cuts it short.
                    if (page >= 20) return true // safety bound
                    // This rebuilds the request from the cursors that apply() just stored, so each
                    // page continues where the previous one ended. It must stay after apply().
                    request = buildPullRequest(deviceId)
                    sentAt = now()
                }
                // Here reachedOnce and lastError are left untouched.
                SyncResult.NetworkUnavailable, SyncResult.Timeout -> {
                    logI("network unavailable or no answer in time ($result); will retry")
                    _online.value = false
                    return false
                }
                is SyncResult.ServerError -> {
                    logI("server error http=${result.httpStatus} code=${result.code} msg=${result.message}")
                    // Reached the server (just got an error) — flip the
                    // reachability flags like Ok does.
                    _online.value = true
                    _reachedOnce.value = true
                    _lastError.value = "${result.httpStatus} ${result.code}"
                    return false
                }
                is SyncResult.SchemaIncompatible -> {
                    logI("schema incompatible: server v${result.serverSchemaMajor}.${result.serverSchemaMinor}")
                    _online.value = true
                    _reachedOnce.value = true
                    // lastError is not set here; the UI should rely on schemaIncompatible instead.
                    _schemaIncompatible.value = true
                    return false
                }
            }
        }
    }

    private fun buildPullRequest(deviceId: String): PullRequest =
        PullRequest(
            schema_version = SchemaVersion(major = 1, minor = 0),
            device_id = deviceId,
            cursors = CursorMap(
                cursors = cursors.snapshot().map { (table, token) ->
                    Cursor(table = table, token = token)
                },
            ),
            max_records = 500,
        )

    // The delta is applied before the cursors are persisted. If catalogApplier.apply throws, the
    // stored cursors stay where they were, and the next tick pulls the same page again.
    private fun apply(response: PullResponse) {
        response.delta?.let { catalogApplier.apply(it) }
        // Drop stored trips from before the start of the current local year.
        logbook.pruneOldTrips(localYearStartIso(now()))
        // Persist the new cursors after the delta has been applied.
        response.next_cursors?.cursors?.forEach { c -> cursors.set(c.table, c.token) }
    }

    /**
     * Records the device-clock skew versus the server from the response's
     * `server_time`: `server_time − device time at response`, i.e.
     * positive = device behind server.
     */
    private fun noteServerTime(response: PullResponse, sentAt: Instant, receivedAt: Instant) {
        val serverTime = response.server_time ?: return
        // This converts the response's seconds-plus-nanos timestamp into a kotlin.time.Instant.
        val serverInstant = Instant.fromEpochSeconds(
            epochSeconds = serverTime.epochSecond,
            nanosecondAdjustment = serverTime.nano.toLong(),
        )
        // Half-RTT correction: assume symmetric network latency, treat the
        // midpoint of the sent/received window as `device_at_response`.
        val halfRoundTripMs = (receivedAt - sentAt).inWholeMilliseconds / 2
        val deviceAtResponse = sentAt + halfRoundTripMs.milliseconds
        _clockSkew.value = serverInstant - deviceAtResponse
    }

    private fun logI(msg: String) = println("[PullWorker] $msg")

    companion object {
        /**
         * ISO-8601 instant at 00:00 on the 1st of January in [zone] (the
         * system default zone unless given), for the year that contains [at].
         * Used as the `pruneOldTrips` boundary.
         */
        fun localYearStartIso(at: Instant, zone: TimeZone = TimeZone.currentSystemDefault()): String {
            // The year is taken in the given zone, not in UTC. So an instant just after UTC
            // midnight on 1 January still belongs to the previous year in zones west of UTC.
            val year = at.toLocalDateTime(zone).year
            // Instant.toString() renders the boundary in ISO-8601 UTC form.
            return LocalDate(year, 1, 1).atStartOfDayIn(zone).toString()
        }
    }
}
