/*
 * Provisions the kiosk through the setup screen. A seeded code fills home from the first pull, and
 * an unknown code and a used or expired code each show their own message.
 */
package app.caltetor.whrf.jobs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProvisioningJobTest : KioskJobTest() {
    @Test
    fun aSeededCodeProvisionsTheKioskAndTheFirstPullFillsHome() {
        provision()
        steps("wait Ruderclub Caltetor", "wait Kranich", "wait Lotse")
    }

    @Test
    fun wrongCodesShowTheirMessages() {
        steps("type Setup code = ZZZZ-9999", "tap Connect", "wait setup code is unknown")
        steps("type Setup code = ALT-KARTE", "tap Connect", "wait already used or has expired")
    }
}
