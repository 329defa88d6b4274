/*
 * Exercises PodService's pod assignment and read-back against SimPodLink, a PodRepository over an
 * in-memory database, a map of known entries and a TourBook with one tour. A single manual clock
 * in now feeds the link, the repository and the service. outing() advances that clock while a pod
 * is undocked, and the link keeps a segment for that span. Each test assigns a pod to an entry,
 * sends it out, then calls readBack. It checks the returned counts, what stays on the pod, and
 * where the segments are filed.
 */
package app.caltetor.whrf.pod

import android.app.Application
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.data.inMemoryDb
import app.caltetor.whrf.pod.PodService.Assignment
import app.caltetor.whrf.pod.PodService.ReadBack
import app.caltetor.whrf.pod.PodService.Reason
import app.caltetor.whrf.stubs.pod.SimPodLink
import kotlin.time.Instant
import kotlinx.coroutines.test.runTest
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** PodService's rules against the pod stand-in and a real database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodServiceTest {
    /**
     * Read through lambdas by the link, the repository and the service, so changing it moves every
     * clock at once.
     */
    private var now = 1_749_974_400_000L // 2025-06-15 08:00 UTC
    /**
     * Keeps chunks small so that a read-back spans many of them; the stall test stops the link
     * after 20 chunks.
     */
    private val link = SimPodLink({ now }, chunkSize = 4)
    private val pods = PodRepository(inMemoryDb().second, now = { Instant.fromEpochMilliseconds(now) })
    /** Entries the kiosk knows: id → open. */
    private val entries = mutableMapOf(E1 to true, E2 to true, E3 to true)
    private val logged = mutableListOf<String>()
    /**
     * Tour T1 ends on 17 June 2025 and only E1 belongs to it. Every entry is on boat-1, and only
     * 15 June has a day entry. logDay returns a new id per call and records it, so a test can find
     * the entry that a later tour day was filed under.
     */
    private val tours = object : TourBook {
        override fun tour(id: String) = if (id == T1) TourBook.Tour(T1, LocalDate(2025, 6, 17)) else null
        override fun tourOf(entryId: String) = if (entryId == E1) T1 else null
        override fun boatOf(entryId: String) = "boat-1"
        override fun dayEntry(tourId: String, boatId: String, day: LocalDate) = if (day == LocalDate(2025, 6, 15)) E1 else null
        override suspend fun logDay(tourId: String, fromEntryId: String, startUnix: Long, endUnix: Long, distanceM: Double) =
            uuid(100 + logged.size).also { logged += it }
    }
    /**
     * The lookup returns null for an entry missing from the map, and otherwise wraps whether that
     * entry is open.
     */
    private val service = PodService(link, pods, { id -> entries[id]?.let { PodService.EntryRef(it) } },
        nowMillis = { now }, tours = tours, zone = TimeZone.UTC)

    /**
     * Adds the pod to the link and pairs it in the repository. A pod added to the link alone stays
     * unknown to the service, as d1 shows.
     */
    private fun pod(id: String, battery: Int, docked: Boolean = true) =
        link.addPod(id, battery, docked).also { pods.savePod(it, "Pod $id", null, null, null) }

    /** The pod goes out with a trip and comes back [hours] later. */
    private fun outing(podId: String, hours: Int) {
        // Time passes only while the pod is undocked, so the link holds one segment of the given
        // number of hours.
        link.undock(podId); now += hours * 3_600_000L; link.dock(podId)
    }

    @Test
    fun assignTakesTheFullestFreeDockedKnownPodAboveTheFloorOfItsMode() = runTest {
        val a = pod("a1", 50)
        val b = pod("b1", 90)
        pod("c1", 100, docked = false)
        link.addPod("d1", 95) // not paired with this kiosk

        // b1 at 90 beats a1 at 50, c1 is undocked and d1 is unpaired. The pod is told the trip,
        // day mode, and to blink until it is undocked.
        assertEquals(Assignment.Assigned(b, "Pod b1", null), service.assign(E1, null))
        assertEquals(
            Triple(E1, PodProtocol.MODE_DAY, PodProtocol.BLINK_UNTIL_UNDOCKED),
            link.state(b).let { Triple(it.tripId, it.mode, it.blink) },
        )
        // b is busy with the open E1 and a is below the tour floor of 80.
        assertEquals(Assignment.NoPod(Reason.NONE_FREE), service.assign(E2, T1))
        // Without a tour the higher floor does not apply, so a1 at 50 is taken.
        assertEquals(a, (service.assign(E2, null) as Assignment.Assigned).podId)
        link.undock(b)
        // With b1 out, a1 is the only docked free pod, and it is below the tour floor. The result
        // is therefore NONE_CHARGED rather than NONE_FREE.
        assertEquals(Assignment.NoPod(Reason.NONE_CHARGED), service.assign(E3, T1))
        link.undock(a)
        // With both paired pods out, no docked pod remains.
        assertEquals(Assignment.NoPod(Reason.NONE_DOCKED), service.assign(E3, null))
    }

    @Test
    fun aTripsTrackIsMatchedClearedAndReleasedAndAStrangersTrackWaitsForTheAdmin() = runTest {
        val p = pod("a1", 90)
        service.assign(E1, null)
        outing(p, 1)
        entries[E1] = false // the trip was ended

        // One segment matches the ended E1. The pod's segments are cleared and its trip binding is
        // released, because the entry is no longer open.
        assertEquals(ReadBack(1, 0, 0), service.readBack(p))
        // One hour out yields a track of between 1 and 1.5 km.
        assertTrue(PodTrack.of(pods.decodedSegmentsFor(E1))!!.distanceM in 1_000.0..1_500.0)
        assertEquals(emptyList<Long>(), link.state(p).segments)
        assertEquals(null, link.state(p).tripId)
        assertNotNull(pods.assignment(E1)!!.released_at)

        entries.remove(E2) // a trip this kiosk does not know
        service.assign(E2, null)
        outing(p, 1)
        // E2 is unknown to the kiosk, so its segment raises the second count and waits in the
        // unmatched list. Attaching it to E1 by pod id and segment index gives E1 two segments.
        assertEquals(ReadBack(1, 1, 0), service.readBack(p))
        val stranger = pods.unmatched().single()
        pods.attach(stranger.pod_id, stranger.segment_index, E1)
        assertEquals(2, pods.segmentsFor(E1).size)
    }

    @Test
    fun aPodReboundToATripThatIsOutKeepsItWhenAnEndedTripsBindingIsReleased() = runTest {
        val p = pod("a1", 90)
        service.assign(E1, null)
        entries[E1] = false // ended without a read-back
        service.assign(E2, null)

        // The pod holds no segments and is now bound to E2. The read-back still releases the stale
        // binding of the ended E1, while E2 stays on the pod.
        assertEquals(ReadBack(0, 0, 0), service.readBack(p))
        assertNotNull(pods.assignment(E1)!!.released_at)
        assertEquals(E2, link.state(p).tripId)
    }

    @Test
    fun tourSegmentsAreFiledByDayAndTheTourKeepsItsPod() = runTest {
        val p = pod("a1", 90)
        service.assign(E1, T1)
        outing(p, 8)
        // Sixteen docked hours between two eight-hour outings put the second segment on the next
        // calendar day in UTC.
        now += 16 * 3_600_000L
        outing(p, 8)

        // The first day's segment goes to E1, the day entry for 15 June. The next day has no day
        // entry, so logDay creates one and that segment is filed there.
        assertEquals(ReadBack(2, 0, 0), service.readBack(p))
        assertEquals(1, pods.segmentsFor(E1).size)
        assertEquals(1, pods.segmentsFor(logged.single()).size)
        assertEquals(T1, link.state(p).tripId) // the tour ends on the 17th
    }

    @Test
    fun aStalledOrCorruptTransferStaysOnThePodWhileALostChunkIsSentAgain() = runTest {
        val p = pod("a1", 90)
        service.assign(E1, null)
        outing(p, 1)

        // A stall or a corrupt image raises the third count, leaves the segment on the pod and
        // stores nothing. A single lost chunk is sent again, and that read-back succeeds and
        // clears the pod.
        link.stall(p, afterChunks = 20)
        assertEquals(ReadBack(0, 0, 1), service.readBack(p))
        link.corruptImage(p)
        assertEquals(ReadBack(0, 0, 1), service.readBack(p))
        assertEquals(listOf(1L), link.state(p).segments)
        assertTrue(pods.segmentsFor(E1).isEmpty())

        link.corruptChunk(p)
        assertEquals(ReadBack(1, 0, 0), service.readBack(p))
        assertEquals(emptyList<Long>(), link.state(p).segments)
    }

    private companion object {
        /**
         * Zero-pads n into the last 12 digits of a fixed UUID pattern, so the ids are valid UUID
         * strings that differ only by number.
         */
        fun uuid(n: Int) = "00000000-0000-4000-8000-%012d".format(n)
        val E1 = uuid(1)
        val E2 = uuid(2)
        val E3 = uuid(3)
        val T1 = uuid(9)
    }
}
