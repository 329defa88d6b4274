package app.caltetor.whrf.jobs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.caltetor.whrf.android.MainActivity
import app.caltetor.whrf.stubs.host.KioskHostRule
import app.caltetor.whrf.stubs.host.KioskSteps
import app.caltetor.whrf.stubs.server.SyncServerStandIn
import org.junit.Rule
import org.junit.rules.RuleChain
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config

/**
 * A job run from the app's start: WhrfApplication and MainActivity against the sync-server
 * stand-in (stubs/server, seeded from club.json), driven through the screens by steps.
 * The tablet's size is set from the sandbox's start (see KioskStart).
 */
@Config(qualifiers = "w1280dp-h800dp-land")
abstract class KioskJobTest {
    val host = KioskHostRule(withServer = true)
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    val server: SyncServerStandIn get() = host.server!!

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    fun steps(vararg steps: String) = steps.forEach { KioskSteps.run(compose, it, host.pods) }

    /** Provisions the kiosk with a seeded setup code and waits for the pulled boats on home. */
    fun provision(code: String = "BOOT-HAUS") = steps("type Setup code = $code", "tap Connect", "wait Möwe")
}
