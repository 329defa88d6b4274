package app.caltetor.whrf.pod

import app.caltetor.whrf.data.PodRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Finds a docked pod and binds it to a trip, and reads the logged segments back off a pod.
 * [PodProtocol] is the wire format; this is what the phone does with it.
 *
 * A pod that is unreachable, undocked, below its battery floor, or still bound to a trip that is
 * out is refused. See [assign].
 */
class PodService(
    private val link: PodLink,
    private val pods: PodRepository,
    /** Looks up a diary entry by id; null when the phone does not know it. */
    private val entry: (id: String) -> EntryRef?,
    private val floors: () -> BatteryFloors = { BatteryFloors() },
    private val nowMillis: () -> Long,
    /** The tour book. Without it, tour segments are not filed and tours count as over. */
    private val tours: TourBook? = null,
    /** Zone used to turn pod and phone times into calendar days. */
    private val zone: TimeZone = TimeZone.currentSystemDefault(),
) {
    data class EntryRef(val open: Boolean)

    data class BatteryFloors(
        /** Lowest battery a pod may have to be bound to a single trip. */
        val day: Int = 40,
        /** Lowest battery a pod may have to be bound to a tour. */
        val tour: Int = 80,
    )

    sealed interface Assignment {
        data class Assigned(val podId: String, val label: String, val slot: String?) : Assignment
        data class NoPod(val reason: Reason) : Assignment
    }

    enum class Reason { NO_BLUETOOTH, NONE_DOCKED, NONE_CHARGED, NONE_FREE }

    /**
     * Bind a docked, charged, free pod to [entryId], or to [tourId] when one is given. Candidates
     * are tried in turn until one accepts the bind, the clock sync and the blink.
     */
    suspend fun assign(entryId: String, tourId: String?): Assignment {
        if (!link.available) return Assignment.NoPod(Reason.NO_BLUETOOTH)

        // Retired pods are never offered, even when docked.
        val known = pods.pods().filter { it.retired_at == null }.associateBy { it.pod_id }

        val docked = link.adverts()
            .filter { it.docked && it.podId in known }
            .filter { nowMillis() - it.heardAtMillis <= ADVERT_FRESH_MS }
        if (docked.isEmpty()) return Assignment.NoPod(Reason.NONE_DOCKED)

        val floors = floors()
        val floor = if (tourId != null) floors.tour else floors.day
        // A null battery counts as -1, so with the default floors it never qualifies. The fullest
        // pod is tried first.
        val ready = docked.filter { (it.battery ?: -1) >= floor }.sortedByDescending { it.battery ?: -1 }
        if (ready.isEmpty()) return Assignment.NoPod(Reason.NONE_CHARGED)

        // A candidate that is busy or refuses any step is skipped, and the next one is tried.
        val mode = if (tourId != null) PodProtocol.MODE_TOUR else PodProtocol.MODE_DAY
        for (ad in ready) {
            // This checks the phone's own records; the trip the pod itself reports is checked
            // after connecting.
            if (busyWithOpenTrip(ad.podId)) continue
            // An exception while connecting or talking to the pod counts as a refusal, and the
            // next candidate is tried. A cancellation of the caller is passed on instead.
            val bound = runCatching {
                session(ad.podId) {
                    val info = PodProtocol.podInfo(readPodInfo()) ?: return@session false
                    // A pod still carrying a trip that is out must not be re-bound.
                    if (info.tripId != null && stillOut(info.tripId)) return@session false

                    // The steps short-circuit: the clock is not set if the bind is refused, and
                    // there is no blink if the clock is refused. Tours are bound by tour id in
                    // mode 2, single trips by entry id in mode 1.
                    ok(PodProtocol.bindTrip(tourId ?: entryId, mode), PodProtocol.OP_BIND_TRIP) &&
                        ok(PodProtocol.setTime(nowMillis() / 1000), PodProtocol.OP_SET_TIME) &&
                        ok(PodProtocol.blink(PodProtocol.BLINK_UNTIL_UNDOCKED), PodProtocol.OP_BLINK)
                }
            }
            bound.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            if (bound.getOrDefault(false)) {
                pods.assign(entryId, ad.podId, mode)
                // getValue cannot fail here, because only pods in known passed the advert filter.
                return known.getValue(ad.podId).let { Assignment.Assigned(ad.podId, it.label, it.slot) }
            }
        }
        return Assignment.NoPod(Reason.NONE_FREE)
    }

    /** True when the pod has an open assignment whose entry is still open, or whose tour is not over. */
    private fun busyWithOpenTrip(podId: String): Boolean =
        pods.openAssignments().any {
            it.pod_id == podId &&
                (entry(it.entry_id)?.open == true || (it.mode.toInt() == PodProtocol.MODE_TOUR && !tourOver(it.entry_id)))
        }

    /** A trip stays out while its entry is open, or while a tour with that id has not ended yet. */
    private fun stillOut(tripId: String): Boolean {
        val e = entry(tripId)
        if (e?.open == true) return true
        // Without a tour book, a trip whose entry is unknown or closed is never out.
        val tours = tours ?: return false
        val tour = tours.tour(tripId) ?: return false
        // A tour ending today is still out.
        return tour.endsOn >= today()
    }

    /** The zone's calendar day right now. */
    private fun today(): LocalDate = day(nowMillis() / 1000)

    /** The zone's calendar day for a Unix time in seconds. */
    private fun day(unix: Long): LocalDate =
        Instant.fromEpochSeconds(unix).toLocalDateTime(zone).date

    /**
     * Pull everything off the pod. A segment is cleared on the pod only after the phone has
     * stored it, and a segment index already fetched this visit is not fetched again.
     *
     * Afterwards, tour segments with no known entry are filed by day, the pod's battery and
     * pending count are recorded, and bindings whose trip or tour is over are released.
     */
    suspend fun readBack(podId: String): ReadBack = session(podId) {
        var stored = 0
        var unmatched = 0
        var failed = 0
        val tourSegments = ArrayList<TourSegment>()
        val visited = HashSet<Long>()
        do {
            // Indices already handled this visit are filtered out, so a segment that failed or
            // could not be cleared is not fetched again. The loop ends once a list brings nothing
            // new.
            val pending = PodProtocol.segmentList(readSegmentList()).filter { it.index !in visited }
            for (entry in pending) {
                visited += entry.index
                // The segment is stored on the phone before its clear is sent. If the clear is
                // lost, the segment stays on the pod and is recognised by its CRC next time.
                when (val item = fetchSegment(podId, entry.index, tourSegments)) {
                    is Fetched.Stored -> if (ok(PodProtocol.clear(entry.index), PodProtocol.OP_CLEAR)) {
                        // A segment stored on an earlier visit is cleared again but not counted.
                        if (item.isNew) {
                            stored++
                            if (!item.matched) unmatched++
                        }
                    } else {
                        failed++
                        // Stored on the phone all the same, so it is counted as unmatched until filed.
                        if (item.isNew && !item.matched) unmatched++
                    }
                    Fetched.Failed -> failed++
                }
            }
        } while (pending.isNotEmpty())
        // Tour segments were counted as unmatched in fetchSegment, and those now attached to a day
        // entry are taken back out.
        unmatched -= fileTourDays(podId, tourSegments)
        // Battery and pending count are read after the clears, so pending reflects what is left on
        // the pod.
        PodProtocol.podInfo(readPodInfo())?.let { pods.seen(podId, it.battery, it.pending) }
        releaseFinished(podId)
        ReadBack(stored, unmatched, failed)
    }

    /** Unbind this pod from every open assignment whose entry is closed or whose tour is over. */
    private suspend fun PodSession.releaseFinished(podId: String) {
        for (open in pods.openAssignments()) {
            if (open.pod_id != podId) continue
            val active = if (open.mode.toInt() == PodProtocol.MODE_TOUR) {
                !tourOver(open.entry_id)
            } else {
                entry(open.entry_id)?.open == true
            }
            if (active) continue
            // A pod bound since to a trip that is out keeps that binding; only this stale
            // assignment is released on the phone.
            if (busyWithOpenTrip(podId)) {
                pods.release(open.entry_id)
                continue
            }
            // Otherwise the assignment is released on the phone only once the pod confirms the
            // unbind; until then it stays open and is tried again on the next read-back.
            if (ok(PodProtocol.bindTrip(null, PodProtocol.MODE_NONE), PodProtocol.OP_BIND_TRIP)) {
                pods.release(open.entry_id)
            }
        }
    }

    // --- tour days from the pod ---

    private class TourSegment(
        val tourId: String,
        val index: Long,
        val segment: TrackCodec.Segment,
    )

    /**
     * File a read-back's tour segments. For each tour, the pod's tour assignment gives the entry
     * and its boat; segments are grouped by the day their start falls on, and each group is
     * attached to that day's entry, which is logged first when the book has none yet. Returns how
     * many segments were attached, so the caller stops counting them as unmatched.
     */
    private suspend fun fileTourDays(podId: String, tourSegments: List<TourSegment>): Int {
        val tours = tours ?: return 0
        var filed = 0
        for ((tourId, segments) in tourSegments.groupBy { it.tourId }) {
            // The first tour-mode assignment of this pod whose entry belongs to this tour supplies
            // the entry and its boat.
            val entryId = pods.assignmentsOf(podId)
                .firstOrNull { it.mode.toInt() == PodProtocol.MODE_TOUR && tours.tourOf(it.entry_id) == tourId }
                ?.entry_id ?: continue
            val boat = tours.boatOf(entryId) ?: continue
            // Days come from each segment's start in Unix seconds, taken in [zone]. They are
            // visited in calendar order, so earlier days are logged first.
            for ((day, daySegments) in segments.groupBy { day(it.segment.header.start) }.toSortedMap()) {
                val all = daySegments.map { it.segment }
                // An existing day entry is reused. A new one spans the earliest start to the
                // latest end of that day's segments. If logging returns null, the day is skipped
                // and its segments stay unmatched.
                val entry = tours.dayEntry(tourId, boat, day) ?: tours.logDay(
                    tourId, entryId,
                    all.minOf { it.header.start }, all.maxOf { it.endTime },
                    TrackMath.distanceM(all),
                ) ?: continue
                // Attached on every read-back, also when the day entry already existed.
                for (s in daySegments) {
                    pods.attach(podId, s.index, entry)
                    filed++
                }
            }
        }
        return filed
    }

    /** True when [entryId] is not a day of a known tour, or its tour ended before today. */
    private fun tourOver(entryId: String): Boolean {
        // Without a tour book every tour counts as over, so tour bindings are released on
        // read-back.
        val tours = tours ?: return true
        val tour = tours.tourOf(entryId)?.let { tours.tour(it) } ?: return true
        return tour.endsOn < today()  // strictly before: a tour ending today is not over
    }

    private sealed interface Fetched {
        data class Stored(val isNew: Boolean, val matched: Boolean) : Fetched
        data object Failed : Fetched
    }

    private suspend fun PodSession.fetchSegment(
        podId: String,
        index: Long,
        tourSegments: MutableList<TourSegment>,
    ): Fetched {
        val start = PodProtocol.transferInfo(command(PodProtocol.transferStart(index, 0)))
            ?: return Fetched.Failed

        // Already ours from a previous visit: just clear it again.
        if (pods.hasSegment(podId, index, start.crc)) {
            command(PodProtocol.transferAbort())
            return Fetched.Stored(isNew = false, matched = true)
        }

        val data = download(start) ?: run {
            command(PodProtocol.transferAbort())
            return Fetched.Failed
        }
        val decoded = verified(data, start) ?: return Fetched.Failed

        // Only an entry this phone knows about can be matched.
        val tripId = decoded.header.tripUuid?.takeIf { entry(it) != null }
        pods.storeSegment(podId, decoded, data, start.crc, tripId)
        // An unmatched segment of a known tour is filed by day after the read-back.
        if (tripId == null) decoded.header.tripUuid?.let {
            if (tours?.tour(it) != null) tourSegments += TourSegment(it, index, decoded)
        }
        return Fetched.Stored(isNew = true, matched = tripId != null)
    }

    /** Stream the transfer body, acknowledging every window of up to 16 chunks. */
    private suspend fun PodSession.download(start: PodProtocol.TransferInfo): ByteArray? {
        // The size cap also keeps the Int conversion below in range.
        if (start.length > MAX_IMAGE_BYTES || start.chunkSize <= 0) return null
        val out = ByteArray(start.length.toInt())
        var got = 0L
        var stalls = 0
        while (got < start.chunkCount) {
            // Windows start at the first chunk still missing and hold up to 16 chunks. With 40
            // chunks and no losses they are 0–15, 16–31 and 32–39, and each window ends in one
            // ack.
            val windowEnd = minOf(got + PodProtocol.WINDOW_CHUNKS, start.chunkCount)
            var seen = got
            while (seen < windowEnd) {
                // A timeout ends the window early, and whatever arrived so far is still
                // acknowledged.
                val frame = nextChunk(CHUNK_TIMEOUT_MS) ?: break
                val chunk = PodProtocol.chunk(frame) ?: continue
                // Only the next expected chunk is kept; anything else is dropped.
                if (chunk.index == seen) {
                    val pos = (chunk.index * start.chunkSize).toInt()
                    // A chunk that would run past the announced length fails the whole transfer
                    // instead of being clipped.
                    if (pos + chunk.data.size > out.size) return null
                    chunk.data.copyInto(out, pos)
                    seen++
                }
                // The pod has sent the last chunk of this window.
                if (chunk.index >= windowEnd - 1) break
            }
            // The check is strictly greater than MAX_STALLS, so the sixth window in a row with
            // nothing new ends the transfer.
            if (seen == got) {
                // No progress in this window; give up after too many in a row.
                if (++stalls > MAX_STALLS) return null
            } else stalls = 0
            got = seen
            if (!ok(PodProtocol.transferAck(got), PodProtocol.OP_TRANSFER_ACK)) return null
        }
        return out
    }

    private fun verified(image: ByteArray, start: PodProtocol.TransferInfo): TrackCodec.Segment? {
        if (image.size.toLong() != start.length) return null
        if (TrackCodec.crc32(image) != start.crc) return null
        // The image must decode to exactly one segment; zero or several reject it.
        val segment = TrackCodec.decode(image).segments.singleOrNull() ?: return null
        val end = segment.end ?: return null  // a segment without an end record is still open
        // A power-loss end may fall short of its recorded point count; every other end must match.
        val count = segment.points.size.toLong()
        // With end.points of 100, a power-loss end accepts 100 or fewer points, and any other end
        // needs exactly 100.
        val bad = if (end.reason == END_POWER_LOSS) count > end.points else count != end.points
        return if (bad) null else segment
    }

    /** Send [command] and check the pod's status reply for [opcode]. */
    private suspend fun PodSession.ok(command: ByteArray, opcode: Int): Boolean =
        PodProtocol.status(this.command(command), opcode) == PodProtocol.ST_OK

    /** Connect, run [block], and always close the session. */
    private suspend fun <T> session(podId: String, block: suspend PodSession.() -> T): T {
        val session = link.connect(podId)
        return try {
            block(session)
        } finally {
            // A failure while closing is swallowed so it does not replace the block's result or
            // exception.
            runCatching { session.close() }
        }
    }

    data class ReadBack(val stored: Int, val unmatched: Int, val failed: Int)

    companion object {
        /** How long to wait for each transfer chunk. */
        const val CHUNK_TIMEOUT_MS = 2_000L
        /** A dock counts only if the phone heard an advert this recently. */
        const val ADVERT_FRESH_MS = 30_000L
        /** Consecutive windows without progress before a transfer is abandoned. */
        const val MAX_STALLS = 5
        /** Longest transfer image accepted. */
        const val MAX_IMAGE_BYTES = 16L * 1024 * 1024
        /** End reason of a segment cut short by power loss. */
        private const val END_POWER_LOSS = 6
    }
}
