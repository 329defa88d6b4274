/*
 * Runs the pod jobs through the screens while the test moves the pods in and out of their docks
 * with host.pods: pairing and retiring, binding a pod to a trip, reading its track and uploading
 * it, and attaching or deleting tracks that match no trip. A pod is paired either through the
 * admin's Pods screen or directly with PodRepository.savePod. Starting a trip binds a docked pod
 * to it. Undocking and docking the pod again makes the kiosk read the track, which is then checked
 * in the repository and on the server.
 */
package app.caltetor.whrf.jobs

import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.pod.PodProtocol
import app.caltetor.whrf.pod.TrackCodec
import app.caltetor.whrf.sync.TrackUploader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pod jobs from the app's start, with the pod stand-in (stubs/pod) and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PodJobsTest : KioskJobTest() {
    /**
     * A getter, so each use resolves PodRepository from the Koin context that is current at that
     * moment.
     */
    private val pods get() = koin<PodRepository>()

    private fun until(check: () -> Boolean) = compose.waitUntil(20_000, check)

    /**
     * Unlocks admin with 123456 and opens the Pods section from the menu.
     */
    private fun openPods() = steps("tap Open admin area", *"123456".map { "tap $it" }.toTypedArray(), "tap Unlock", "wait Open menu", "tap Open menu", "tap Pods")

    /** A docked, charged pod paired here as Blue at Hook 3. */
    private fun pairedPod(): String = host.pods.addPod("c0ffee").also { pods.savePod(it, "Blue", "Hook 3", null, null) }

    /** Starts a trip on Möwe to Inselrunde with Lena at stroke, in [tour] if given; returns its entry id. */
    private fun startTrip(tour: String? = null): String {
        steps("tap Möwe", "tap Destination", "tap Inselrunde")
        tour?.let { steps("tap No tour", "tap $it") }
        steps("type Stroke = Lena", "tap Lena Vogt", "tap Start trip", "wait Take pod Blue from Hook 3")
        // The !! fails the test if starting the trip left no open entry on Möwe.
        return koin<LogbookRepository>().openEntryFor("b-moewe")!!.id
    }

    /** One outing of the pod: out of its dock and back; the kiosk reads it back. */
    private fun row(id: String) {
        // The undock and the dock together are one outing. Docking makes the kiosk read the track.
        host.pods.undock(id)
        host.pods.dock(id)
        steps("wait Track read")
    }

    @Test
    fun anAdminPairsRenamesRetiresAndUnpairsANearbyPod() {
        provision()
        // With pairing = true, the pod can be seen as a nearby pod that is not yet paired.
        val id = host.pods.addPod("c0ffee", pairing = true)
        openPods()
        steps("wait $id", "tap Pair", "type Name = Blue", "type Slot = Hook 3", "tap Save", "wait Blue · Hook 3")
        // Pairing ends the pod's pairing state.
        assertEquals(false, host.pods.state(id).pairing)
        steps("tap Rename", "type Name = Green", "tap Save", "wait Green", "tap Retire", "wait Retired")
        assertEquals("Green", pods.pod(id)!!.label)
        assertNotNull(pods.pod(id)!!.retired_at)
        steps("tap Unpair", "tap Unpair")
        // Unpairing completes in the background, so the test polls the repository.
        until { pods.pod(id) == null }
        // After unpairing, the pod can be paired again.
        assertEquals(true, host.pods.state(id).pairing)
    }

    @Test
    fun aTripBindsADockedPodItsTrackEndsTheTripAndIsUploadedInParts() {
        provision()
        val id = pairedPod()
        val trip = startTrip()
        // A plain trip binds the pod to the entry id in MODE_DAY.
        host.pods.state(id).let { assertEquals(trip to PodProtocol.MODE_DAY, it.tripId to it.mode) }
        row(id)
        // The screen shows the distance with a decimal comma. The entry stores it with a point.
        steps("scroll Möwe", "tap Möwe", "wait Recorded track · 1,0 km", "tap End trip")
        until { koin<LogbookRepository>().byId(trip)?.status == "closed" }
        // Ending the trip copies the track's distance into distance_km.
        assertEquals("1.0", koin<LogbookRepository>().byId(trip)!!.distance_km)
        // The uploader's next pass, a minute on.
        compose.mainClock.advanceTimeBy(TrackUploader.INTERVAL_MS)
        // One outing gives exactly one stored segment.
        val stored = pods.segmentsFor(trip).single()
        until { server.store.storedTrack(trip, id, stored.segment_index) != null }
        // The upload counts as complete only if the server's bytes have the CRC the kiosk stored.
        assertEquals(stored.crc, TrackCodec.crc32(server.store.storedTrack(trip, id, stored.segment_index)!!))
    }

    @Test
    fun aTourDaysTrackIsFiledUnderTheToursEntryOfThatDay() {
        provision()
        val id = pairedPod()
        steps("tap Tours", "tap New tour", "type Name = Pfingstfahrt", "tap Create", "wait Pfingstfahrt", "back")
        // The tour is created first, so it can be chosen when the trip starts.
        val trip = startTrip(tour = "Pfingstfahrt")
        val tour = koin<LogbookRepository>().byId(trip)!!.session_group_id!!
        // In a tour, the pod is bound to the tour's session_group_id, not to the entry.
        host.pods.state(id).let { assertEquals(tour to PodProtocol.MODE_TOUR, it.tripId to it.mode) }
        row(id)
        // The track read back is still filed under the trip's own entry.
        assertEquals(listOf(trip), pods.segmentsFor(trip).map { it.entry_id })
        steps("scroll Möwe", "tap Möwe", "wait Recorded track · 1,0 km")
    }

    @Test
    fun anAdminAttachesAnUnmatchedTrackToATripAndDeletesAnother() {
        provision()
        // Logs a trip on Möwe for 2025-06-01 10:00, which the unmatched track is attached to
        // later.
        steps("tap More actions for this boat @ Möwe", "tap Log past trip", "tap Destination", "tap Inselrunde",
            "type Date = 2025-06-01", "type Time = 10:00", "type Stroke = Lena", "tap Lena Vogt", "type Distance = 12",
            "tap Log past trip", "wait Recent trips")
        val id = pairedPod()
        // Two outings for trips of another kiosk.
        for (n in 1..2) {
            // Binds the pod to ids that belong to no trip on this kiosk, so its tracks stay
            // unmatched.
            host.pods.bind(id, "0f0f0f0f-0000-4000-8000-00000000000$n")
            row(id)
            // Dismisses the notice after each read, before the next outing.
            steps("tap Dismiss")
        }
        until { pods.unmatched().size == 2 }
        openPods()
        // Attaches the first unmatched track to the past trip, chosen by its date, time and boat.
        steps("wait Unassigned tracks", "tap Attach to trip", "wait 01.06. 10:00 · Möwe", "tap 01.06. 10:00 · Möwe")
        // The second Delete confirms the first.
        steps("tap Delete", "tap Delete")
        until { pods.unmatched().isEmpty() }
        // Finds the past trip by its start date among the ten most recent trips.
        val past = koin<WhrfDatabase>().whrfDatabaseQueries.selectRecentTrips(10).executeAsList().single { it.start_at.startsWith("2025-06-01") }.id
        // Only the attached track is filed under the past trip.
        assertEquals(1, pods.segmentsFor(past).size)
    }
}
