package app.caltetor.whrf.sync

import app.caltetor.whrf.data.CursorRepository
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.db.WhrfDatabase
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Owns the sync lifecycle and folds the worker, realtime and revocation
 * trackers into one dashboard [State].
 */
class SyncEngine(
    private val pullWorker: PullWorker,
    private val pushWorker: PushWorker,
    private val realtime: RealtimeClient,
    private val outbox: OutboxRepository,
    private val cursors: CursorRepository,
    private val storage: SecureStorage,
    private val db: WhrfDatabase,
    private val revocation: DeviceRevocation,
    private val keys: DeviceKeyStore,
) {
    sealed class State {
        /** Not paired: no provisioned identity or no device key. */
        data object NotProvisioned : State()
        data object Connecting : State()
        data object Synced : State()
        data class Pending(val outboxSize: Int) : State()
        data object Offline : State()
        data class Failing(val lastError: String) : State()
        data class IncompatibleServer(
            val serverMajor: Int,
            val serverMinor: Int,
        ) : State()
        data object Revoked : State()
        data object Outdated : State()
    }

    /**
     * The state reads NotProvisioned until the first refreshState() or start() call.
     */
    private val _state = MutableStateFlow<State>(State.NotProvisioned)
    val state: StateFlow<State> = _state.asStateFlow()

    // Re-expose the worker and revocation streams.
    val syncing: StateFlow<Boolean> = pullWorker.syncing
    val clockSkew: StateFlow<Duration?> = pullWorker.clockSkew
    val revoked: StateFlow<Boolean> = revocation.revoked
    val outdated: StateFlow<Boolean> = revocation.outdated

    // Two scopes with different lifetimes:
    //  • watchScope  — the collectors, started once and never cancelled.
    //  • workerScope — the pull/push loops; cancelled by stop() and recreated
    //    by start(). start()/stop() never touch watchScope, so the watchers
    //    can call them safely.
    private val watchScope = AtomicReference<CoroutineScope?>(null)
    private val workerScope = AtomicReference<CoroutineScope?>(null)

    /** Paired when storage is provisioned and a device key exists. */
    private val paired: Boolean
        get() = storage.isProvisioned() && keys.hasKey

    /** Arms the watchers once, then starts the pull/push loops and realtime
     *  if paired and neither revoked nor outdated. */
    fun start() {
        ensureWatchers()
        // This early return makes start() idempotent, so the revocation watcher can call it freely
        // while the loops are already running.
        if (workerScope.get() != null) return // data plane already running
        if (!paired) {
            _state.value = State.NotProvisioned
            return
        }
        // While revoked or outdated, only the state is refreshed.
        if (revocation.revoked.value || revocation.outdated.value) {
            refreshState()
            return
        }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Only the caller whose compareAndSet succeeds owns workerScope. A losing caller cancels
        // its scope before launching anything, so two racing start() calls never run two pairs of
        // loops.
        if (!workerScope.compareAndSet(null, scope)) {
            scope.cancel() // lost a race with another start(); harmless
            return
        }
        scope.launch { pullWorker.run() }
        scope.launch { pushWorker.run() }
        realtime.start()
        refreshState()
    }

    /** Stops realtime and cancels the worker scope; the watchers keep running. */
    fun stop() {
        realtime.stop()
        // getAndSet(null) cancels the scope at most once, even with concurrent stop() calls, and
        // leaves the slot empty so a later start() can create a fresh scope.
        workerScope.getAndSet(null)?.cancel()
        refreshState()
    }

    private fun ensureWatchers() {
        if (watchScope.get() != null) return
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        if (!watchScope.compareAndSet(null, scope)) {
            scope.cancel()
            return
        }

        // Start the revocation feed once, when the watchers are first armed.
        revocation.start()

        // Revoked or outdated stops the data plane; clearing both restarts it
        // when paired.
        scope.launch {
            // distinctUntilChanged means stop() or start() runs only when the combined flag flips.
            // Both inputs are StateFlows, so one value is emitted as soon as collection begins,
            // and a paired, non-terminal device starts its loops from here too.
            combine(revocation.revoked, revocation.outdated) { r, o -> r || o }
                .distinctUntilChanged()
                .collect { terminal ->
                    if (terminal) {
                        stop()
                    } else if (paired) {
                        // This re-enters start(), but ensureWatchers() returns immediately because
                        // watchScope is already set, so no second set of collectors is launched.
                        start()
                    }
                }
        }

        // Recompute the dashboard state on any tracker emission.
        scope.launch {
            merge(
                pullWorker.online,
                pullWorker.reachedOnce,
                pullWorker.lastError,
                pullWorker.schemaIncompatible,
                realtime.connected,
                outbox.pendingCountFlow(),
            ).collect { refreshState() }
        }

        // Request a pull when the realtime socket drops.
        scope.launch {
            probeOnSocketDrop(realtime.connected) {
                pullWorker.request()
            }
        }
    }

    /** Unpair: stop sync, wipe local data and identity, clear storage and the
     *  revocation latches, and drop back to the pairing screen. */
    fun deprovision() {
        // The loops and realtime are stopped before the tables are emptied.
        val running = workerScope.get()
        stop()
        runBlocking { running?.coroutineContext?.job?.join() }
        // The whole SQL sweep runs in one transaction.
        db.transaction {
            db.whrfDatabaseQueries.wipePodSegments()
            db.whrfDatabaseQueries.wipePodAssignments()
            db.whrfDatabaseQueries.wipePods()
            db.whrfDatabaseQueries.wipeCrewMembers()
            db.whrfDatabaseQueries.wipeDestinationWaters()
            db.whrfDatabaseQueries.wipeLogbookEntries()
            db.whrfDatabaseQueries.wipeSessionGroups()
            db.whrfDatabaseQueries.wipeDamageReports()
            db.whrfDatabaseQueries.wipeReservations()
            db.whrfDatabaseQueries.wipeBoats()
            db.whrfDatabaseQueries.wipeEquipment()
            db.whrfDatabaseQueries.wipeMembers()
            db.whrfDatabaseQueries.wipeDestinations()
            db.whrfDatabaseQueries.wipeWaters()
            db.whrfDatabaseQueries.wipeSessionTypes()
            db.whrfDatabaseQueries.wipeOrgSettings()
            db.whrfDatabaseQueries.deleteAdminPins()
            db.whrfDatabaseQueries.wipeOutbox()
            db.whrfDatabaseQueries.wipeFailedWrites()
            db.whrfDatabaseQueries.wipeKioskPrefs()
            db.whrfDatabaseQueries.wipeSyncCursors()
            db.whrfDatabaseQueries.wipeDeviceIdentity()
        }
        storage.clear()
        // Clearing the latches keeps a device that pairs again from still being reported as
        // Revoked or Outdated.
        revocation.reset()
        // State is set directly because storage was just cleared, and computeState() would also
        // report NotProvisioned.
        _state.value = State.NotProvisioned
    }

    fun pendingCount(): Long = outbox.pendingCount()

    /** Forwards a boat claim to [RealtimeClient]. */
    fun claimBoat(boatId: String) = realtime.claimBoat(boatId)

    /** Forwards a boat release to [RealtimeClient]. */
    fun releaseBoat(boatId: String) = realtime.releaseBoat(boatId)

    /** Nudge a push drain. */
    fun requestPush() = pushWorker.request()

    /** Nudge a pull. */
    fun requestPull() = pullWorker.request()

    /** Clear pull cursors then pull + drain pushes. */
    fun forceFullSync() {
        // Cursors are reset before the pull is requested, so that pull starts from empty cursors.
        cursors.reset()
        pullWorker.request()
        pushWorker.request()
    }

    /** Recompute the dashboard state now. */
    fun refreshState() {
        _state.value = computeState()
    }

    /** Fold all trackers into one dashboard state, in order of precedence:
     *  not paired, revoked, outdated, incompatible server, connecting,
     *  offline, failing, then synced or pending. */
    private fun computeState(): State {
        if (!paired) return State.NotProvisioned
        if (revocation.revoked.value) return State.Revoked
        if (revocation.outdated.value) return State.Outdated
        if (pullWorker.schemaIncompatible.value) {
            // Version numbers are not known here; zeros are reported.
            return State.IncompatibleServer(serverMajor = 0, serverMinor = 0)
        }
        val realtimeUp = realtime.connected.value
        // Connecting holds only until the first pull reaches the server, unless realtime is
        // already connected.
        if (!pullWorker.reachedOnce.value && !realtimeUp) return State.Connecting
        // The device counts as Offline only when both the pull path and realtime are down.
        if (!pullWorker.online.value && !realtimeUp) return State.Offline
        // A recorded pull error takes precedence over the outbox count.
        pullWorker.lastError.value?.let { return State.Failing(it) }
        val n = outbox.pendingCount().toInt()
        return if (n == 0) State.Synced else State.Pending(n)
    }
}

/**
 * Calls [probe] once each time [connected] goes from true to false, so a
 * dropped push connection triggers a reachability probe right away.
 */
internal suspend fun probeOnSocketDrop(connected: Flow<Boolean>, probe: () -> Unit) {
    // Starts false, so an initial false emission never probes; only a true→false transition does.
    var wasConnected = false
    connected.collect { now ->
        if (wasConnected && !now) probe()
        wasConnected = now
    }
}
