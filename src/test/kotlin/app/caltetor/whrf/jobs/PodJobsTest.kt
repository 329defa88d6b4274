package app.caltetor.whrf.jobs

import app.caltetor.whrf.data.PodRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PodJobsTest : KioskJobTest() {
    private fun openPods() = steps("tap Open admin area", *"123456".map { "tap $it" }.toTypedArray(), "tap Unlock", "wait Open menu", "tap Open menu", "tap Pods")

    @Test
    fun anAdminPairsRenamesRetiresAndUnpairsANearbyPod() {
        provision()
        val id = host.pods.addPod("c0ffee", pairing = true)
        val pods = koin<PodRepository>()
        openPods()
        steps("wait $id", "tap Pair", "type Name = Blue", "type Slot = Hook 3", "tap Save", "wait Blue · Hook 3")
        assertEquals(false, host.pods.state(id).pairing)
        steps("tap Rename", "type Name = Green", "tap Save", "wait Green", "tap Retire", "wait Retired")
        assertEquals("Green", pods.pod(id)!!.label)
        assertNotNull(pods.pod(id)!!.retired_at)
        steps("tap Unpair", "tap Unpair")
        compose.waitUntil(10_000) { pods.pod(id) == null }
        assertEquals(true, host.pods.state(id).pairing)
    }
}
