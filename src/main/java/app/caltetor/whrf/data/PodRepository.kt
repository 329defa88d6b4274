package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.Pod
import app.caltetor.whrf.db.Pod_assignments
import app.caltetor.whrf.db.Pod_segments
import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.db.SelectUnmatchedPodSegments
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.pod.TrackCodec
import app.caltetor.whrf.pod.TrackMath
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * Thin repository over the tracking-pod tables: the registered pods, the stored track segments and the pod assignments.
 * Pod registration, retirement and removal are enqueued for sync when an [OutboxRepository] is given.
 */
public class PodRepository(
    private val db: WhrfDatabase,
    private val now: () -> Instant = { Clock.System.now() },
    private val outbox: OutboxRepository? = null,
    private val organizationId: () -> String? = { null },
) {
    private val q get() = db.whrfDatabaseQueries

    fun pods(): List<Pods> = q.selectPods().executeAsList()

    fun pod(podId: String): Pods? = q.selectPodById(podId).executeAsOneOrNull()

    /** Register or refresh a pod. */
    fun savePod(
        podId: String,
        label: String,
        slot: String?,
        firmware: String?,
        hardware: Int?,
        adminUserId: String? = null,
    ) {
        // The upsert must come first, because announce reads the stored row and would skip a pod
        // that is not stored yet.
        q.upsertPod(podId = podId, label = label, slot = slot, firmware = firmware, hardware = hardware?.toLong(), updatedAt = now().toString())
        announce(podId, retired = false, adminUserId)
    }

    /** Record a pod's last-seen time, battery and pending count — local only, not synced. */
    fun seen(podId: String, battery: Int?, pending: Int) {
        // This never calls announce, so battery and pending-count updates never reach the outbox.
        q.updatePodSeen(seenAt = now().toString(), batteryPct = battery?.toLong(), pendingChunks = pending.toLong(), podId = podId)
    }

    fun retire(podId: String, adminUserId: String? = null) {
        // The retired time is stored before announce reads the row. The wire message takes its
        // retired_at from a fresh now(), not from this column.
        q.retirePod(retiredAt = now().toString(), podId = podId)
        announce(podId, retired = true, adminUserId)
    }

    /** Announce the pod as retired, then delete it locally. */
    fun forget(podId: String, adminUserId: String? = null) {
        // Announce must run before the delete, because announce returns without queuing anything
        // once the pod row is gone.
        announce(podId, retired = true, adminUserId)
        q.deletePod(podId)
    }

    /**
     * Serialize pod state to the wire message and enqueue it for sync. Does nothing without an outbox or a stored pod;
     * a missing organization id is sent as an empty string.
     */
    private fun announce(podId: String, retired: Boolean, adminUserId: String?) {
        // Without an outbox or a stored row this returns silently, and the caller is not told.
        val queue = outbox ?: return
        val row = pod(podId) ?: return
        // One instant feeds both retired_at and changedAt, so the two always match.
        val announcedAt = now()
        queue.enqueue(
            kind = OutboxRepository.PayloadKind.POD,
            recordId = row.pod_id,
            payload =
                Pod(
                    pod_id = row.pod_id,
                    organization_id = organizationId().orEmpty(),
                    label = row.label,
                    slot = row.slot.orEmpty(),
                    firmware = row.firmware.orEmpty(),
                    hardware = row.hardware?.toInt() ?: 0,
                    retired_at = if (retired) timestampFromIso(announcedAt.toString()) else null,
                ).encode(),
            changedAt = announcedAt.toString(),
            adminUserId = adminUserId,
        )
    }

    /** True when this segment is already stored with the same CRC. */
    fun hasSegment(podId: String, index: Long, crc: Long): Boolean =
        q.selectPodSegmentCrc(podId, index).executeAsOneOrNull() == crc

    /** Store a segment's encoded image. */
    fun storeSegment(podId: String, segment: TrackCodec.Segment, image: ByteArray, crc: Long, entryId: String?) {
        // Distance is computed from this segment alone and stored with it.
        val header = segment.header
        q.insertPodSegment(
            podId = podId,
            segmentIndex = header.index,
            tripUuid = header.tripUuid,
            entryId = entryId,
            mode = header.mode.toLong(),
            startMs = header.start,
            endTag = segment.endTime.toLong(),
            endReason = segment.reason.toLong(),
            pointCount = segment.points.size.toLong(),
            distanceM = TrackMath.distanceM(listOf(segment)),
            image = image,
            crc32 = crc,
            receivedAt = now().toString(),
        )
    }

    fun segmentsFor(entryId: String): List<Pod_segments> = q.selectPodSegmentsForEntry(entryId).executeAsList()

    /** Every pod segment stored for this entry, decoded and concatenated in order. */
    fun decodedSegmentsFor(entryId: String): List<TrackCodec.Segment> =
        segmentsFor(entryId).flatMap { TrackCodec.decode(it.image).segments }

    /** Stored segments no entry has adopted yet. */
    fun unmatched(): List<SelectUnmatchedPodSegments> = q.selectUnmatchedPodSegments().executeAsList()

    // The argument order differs from this method's: the query takes entryId first, then podId and
    // index.
    fun attach(podId: String, index: Long, entryId: String) {
        q.attachPodSegment(entryId, podId, index)
    }

    /** Discard a stored segment. */
    fun deleteSegment(podId: String, index: Long) {
        q.deletePodSegment(podId, index)
    }

    /** Assign a pod to an entry. */
    fun assign(entryId: String, podId: String, mode: Int) {
        q.insertPodAssignment(entryId = entryId, podId = podId, mode = mode.toLong(), assignedAt = now().toString())
    }

    fun assignment(entryId: String): Pod_assignments? = q.selectPodAssignment(entryId).executeAsOneOrNull()

    // This reads through podsQueries, unlike the rest of this class, which goes through
    // whrfDatabaseQueries.
    fun assignmentsOf(podId: String): List<Pod_assignments> = db.podsQueries.selectPodAssignmentsOfPod(podId).executeAsList()

    /** Every unreleased pod assignment. */
    fun openAssignments(): List<Pod_assignments> =
        q.selectOpenPodAssignments().executeAsList()

    /** Release the entry's pod assignment. */
    fun release(entryId: String) {
        // Release stamps a release time rather than deleting the assignment.
        q.releasePodAssignment(releasedAt = now().toString(), entryId = entryId)
    }
}
