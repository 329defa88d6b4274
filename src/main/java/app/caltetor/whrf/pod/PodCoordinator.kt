package app.caltetor.whrf.pod

import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.pod_notice_no_pod
import app.caltetor.whrf.resources.pod_notice_no_pod_charged
import app.caltetor.whrf.resources.pod_notice_no_pod_docked
import app.caltetor.whrf.resources.pod_notice_take
import app.caltetor.whrf.resources.pod_notice_take_slot
import app.caltetor.whrf.resources.pod_notice_track_read
import app.caltetor.whrf.resources.pod_notice_track_read_unmatched
import app.caltetor.whrf.sync.KioskAlert
import app.caltetor.whrf.sync.KioskAlertStore
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The one object the rest of the app talks to about the pod subsystem. It asks for a pod when a
 * tracking trip begins ([tripStarted]), watches for docked pods and reads back their recordings
 * ([start]/[stop]), and pairs, renames, retires and unpairs pods.
 *
 * The operator is told:
 *
 *  - which pod to take, and where it is ([Notice.TakePod]), or why there is none
 *    ([Notice.NoPod]);
 *  - when a pod that came back had readings stored ([Notice.TrackRead]).
 */
class PodCoordinator(
    private val link: PodLink,
    private val service: PodService,
    private val pods: PodRepository,
    private val scope: CoroutineScope,
    /** Wall clock in milliseconds. */
    private val nowMillis: () -> Long,
    /** The kiosk alert surface, if there is one. */
    private val alerts: KioskAlertStore? = null,
) {

    /** What the operator is being told. */
    sealed interface Notice {
        /**
         * Tell them where the pod is. A null [slot] means there is no configured slot and the
         * label has to identify it on its own.
         */
        data class TakePod(val label: String, val slot: String?) : Notice

        /** There is no pod to hand, and why not. */
        data class NoPod(val reason: PodService.Reason) : Notice

        /**
         * A pod came back and its recording was read: [stored] readings were stored and
         * [unmatched] were not matched.
         */
        data class TrackRead(val label: String, val stored: Int, val unmatched: Int) : Notice
    }

    private val _notice = MutableStateFlow<Notice?>(null)
    val notice: StateFlow<Notice?> = _notice.asStateFlow()

    /**
     * One radio connection at a time. The watcher's read-back, an assignment on a trip start,
     * a pairing and an unpairing all take it before talking to a pod.
     */
    private val radio = Mutex()

    /** Shows [n] and, where there is an alert surface, raises the matching kiosk alert. */
    private fun announce(n: Notice) {
        // A new notice replaces whatever was shown, because the flow holds only one.
        _notice.value = n
        alerts?.showLocal(alertFor(n))
    }

    val available: Boolean
        get() = link.available

    fun dismissNotice() {
        // Only the on-screen notice is cleared. A kiosk alert already raised is not withdrawn
        // here.
        _notice.value = null
    }

    private var watcher: Job? = null

    /**
     * Ask for a pod for a trip and tell the operator which one to take, or why there is none.
     */
    fun tripStarted(
        entryId: String,
        tourId: String?,
    ) {
        // Both early returns leave the current notice as it is. The operator is told nothing in
        // these cases.
        if (!link.available) return // no radio, nothing to do
        // No paired pod still in service: there is nothing to hand out.
        if (pods.pods().none { it.retired_at == null }) return

        scope.launch {
            // Any exception from assign is caught inside the lock and becomes null, so the mutex
            // is always released and the operator still gets a notice.
            val assignment = radio.withLock { runCatching { service.assign(entryId, tourId) }.getOrNull() }
            announce(
                when (assignment) {
                    null ->
                        // A broken connection and an exhausted pool give the same answer:
                        // there is no pod.
                        Notice.NoPod(PodService.Reason.NONE_FREE)
                    is PodService.Assignment.Assigned ->
                        Notice.TakePod(assignment.label.ifBlank { assignment.podId }, assignment.slot)
                    is PodService.Assignment.NoPod -> Notice.NoPod(assignment.reason)
                },
            )
        }
    }

    /**
     * Watch for pods coming back, every [POLL_MS]. A second call while the watcher is running is
     * ignored.
     */
    fun start() {
        // The watcher is not started without a radio. A later call once the link is available
        // starts it.
        if (watcher?.isActive == true) return
        if (!link.available) return
        watcher =
            scope.launch {
                while (isActive) {
                    // An exception in one pass is dropped, and the next pass runs POLL_MS later.
                    // The delay is where stop() cancels the loop.
                    runCatching { readBackDocked() }
                    delay(POLL_MS)
                }
            }
    }

    fun stop() {
        watcher?.cancel()
        watcher = null
    }

    /** Reads back every known, recently heard pod that is docked with readings pending. */
    private suspend fun readBackDocked() {
        // Retired pods are never read back, even when docked with readings pending.
        val known = pods.pods().filter { it.retired_at == null }.associateBy { it.pod_id }
        for (advert in link.adverts()) {
            val pod = known[advert.podId] ?: continue
            // Only a pod heard recently decides anything.
            if (nowMillis() - advert.heardAtMillis > ADVERT_FRESH_MS) continue
            // Battery and pending count are recorded for every fresh, known pod, docked or not,
            // before the docked check.
            pods.seen(advert.podId, advert.battery, advert.pendingCount)
            if (!advert.docked || !advert.pending) continue

            // The lock is taken per pod, not for the whole pass, so a pairing or trip assignment
            // can get the radio between two read-backs. A failed read-back skips only this pod,
            // and the next advert is still tried.
            val back = radio.withLock { runCatching { service.readBack(advert.podId) }.getOrNull() } ?: continue
            // A read-back that stored nothing raises no notice, even when some readings were
            // unmatched.
            if (back.stored > 0) {
                announce(
                    Notice.TrackRead(
                        label = pod.label.ifBlank { pod.pod_id },
                        stored = back.stored,
                        unmatched = back.unmatched,
                    ),
                )
            }
        }
    }

    // --------------------------------------------------------------------------------------
    // Pairing. Nothing connects itself: the operator picks the pod to pair.
    // --------------------------------------------------------------------------------------

    /**
     * Pods in pairing mode, heard recently and not yet known here, that the operator can choose
     * between.
     */
    fun pairable(): List<PodAdvert> {
        // Retired pods are left out here, so a retired pod in pairing mode is offered for pairing
        // again.
        val known = pods.pods().filter { it.retired_at == null }.map { it.pod_id }.toSet()
        return link.adverts().filter {
            it.pairing && it.podId !in known && nowMillis() - it.heardAtMillis <= ADVERT_FRESH_MS
        }
    }

    /**
     * Connect to the chosen pod, read what it is, and remember it under the given name. Returns
     * false when it will not answer or cannot be read, so the screen can say so instead of
     * quietly having done nothing.
     */
    suspend fun pair(
        podId: String,
        label: String,
        slot: String?,
        adminUserId: String,
    ): Boolean =
        radio.withLock {
            runCatching {
                val session = link.pair(podId)
                try {
                    // An unreadable info block gives false and saves nothing. The finally below
                    // still closes the session.
                    val info = PodProtocol.podInfo(session.readPodInfo()) ?: return@runCatching false
                    // A blank or whitespace slot is stored as null, so its notice falls back to
                    // the label-only wording.
                    pods.savePod(
                        podId = info.podId,
                        label = label.trim(),
                        slot = slot?.trim()?.takeIf { it.isNotBlank() },
                        firmware = info.firmware,
                        hardware = info.hardware,
                        adminUserId = adminUserId,
                    )
                    pods.seen(info.podId, info.battery, info.pending)
                    true
                } finally {
                    // A failure to close is swallowed so it cannot turn a completed pairing into
                    // false.
                    runCatching { session.close() }
                }
            }.getOrDefault(false)
        }

    /** Rename or re-seat a paired pod. No radio is involved. */
    fun rename(
        podId: String,
        label: String,
        slot: String?,
        adminUserId: String,
    ) {
        val pod = pods.pod(podId) ?: return
        // Firmware and hardware are carried over from the stored record so a rename does not clear
        // them. A pod not on record is ignored silently.
        pods.savePod(podId, label.trim(), slot?.trim()?.takeIf { it.isNotBlank() }, pod.firmware, pod.hardware?.toInt(), adminUserId)
    }

    /** Take a pod out of rotation. No radio is involved. */
    fun retire(
        podId: String,
        adminUserId: String,
    ) {
        pods.retire(podId, adminUserId)
    }

    /**
     * Forget [podId] on the pod itself and locally. Returns whether the pod acknowledged; it is
     * forgotten locally either way.
     */
    suspend fun unpair(
        podId: String,
        adminUserId: String,
    ): Boolean =
        radio.withLock {
            // The pod is told first, then forgotten locally whatever it answered.
            val wiped =
                runCatching {
                    val session = link.connect(podId)
                    try {
                        // Acknowledged only when the status for this command comes back as 0. Any
                        // other status or a failed connection counts as not acknowledged.
                        PodProtocol.status(
                            session.command(byteArrayOf(PodProtocol.OP_UNPAIR.toByte())),
                            PodProtocol.OP_UNPAIR,
                        ) == PodProtocol.ST_OK
                    } finally {
                        runCatching { session.close() }
                    }
                }.getOrDefault(false)
            pods.forget(podId, adminUserId)
            wiped
        }

    companion object {
        /** How often the watcher reads back docked pods. */
        const val POLL_MS = 5_000L

        /** An advert older than this is a pod we have stopped hearing from, not a live one. */
        private const val ADVERT_FRESH_MS = 30_000L

        private val NO_BODY: UiText = UiText.Raw("")

        /** The kiosk alert for a [Notice]. */
        fun alertFor(n: Notice): KioskAlert =
            when (n) {
                is Notice.TakePod ->
                    KioskAlert(
                        id = "pod-take",
                        kind = "pod_take",
                        severity = "info",
                        title =
                            if (n.slot == null) {
                                // A null slot uses the label-only text. A non-null slot is never
                                // blank, because pair and rename store blanks as null.
                                uiText(Res.string.pod_notice_take, n.label)
                            } else {
                                uiText(Res.string.pod_notice_take_slot, n.label, n.slot)
                            },
                        body = NO_BODY,
                    )
                is Notice.NoPod ->
                    KioskAlert(
                        id = "pod-take",
                        kind = "pod_none",
                        severity = "info",
                        title =
                            uiText(
                                when (n.reason) {
                                    // NONE_FREE and any other reason use the generic no-pod text.
                                    // This includes the null assignment from a failed connection.
                                    PodService.Reason.NONE_DOCKED -> Res.string.pod_notice_no_pod_docked
                                    PodService.Reason.NONE_CHARGED -> Res.string.pod_notice_no_pod_charged
                                    else -> Res.string.pod_notice_no_pod
                                },
                            ),
                        body = NO_BODY,
                    )
                is Notice.TrackRead ->
                    KioskAlert(
                        id = "pod-read",
                        kind = "pod_read",
                        // Warning, not info: a read that dropped readings is a thing to know.
                        severity = if (n.unmatched > 0) "warning" else "info",
                        title = uiText(Res.string.pod_notice_track_read, n.label),
                        body =
                            if (n.unmatched > 0) {
                                // The detail line appears only when readings went unmatched.
                                // Otherwise the detail is left empty.
                                uiText(Res.string.pod_notice_track_read_unmatched, n.unmatched)
                            } else {
                                NO_BODY
                            },
                    )
            }
    }
}
