package app.caltetor.whrf.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.caltetor.proto.v1.whrf.KioskPerson
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.whrf.data.CrewSlot
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.PinKdf
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.pod.PodService
import app.caltetor.whrf.stubs.host.KioskHostRule
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Admin → Pods from the app's start, with the pod stand-in and a kiosk seeded as provisioned. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp") // the kiosk's tablet
class PodAdminTest {
    private val host = KioskHostRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    /** A provisioned kiosk whose synced roster has one admin with PIN 123456 (no server here). */
    private val provisioned = object : ExternalResource() {
        override fun before() = runBlocking {
            val koin = GlobalContext.get()
            koin.get<SecureStorage>().savePostProvision("token-1", "dev-1", "org-1")
            val keys = koin.get<DeviceKeyStore>().apply { store(ByteArray(32) { 7 }) }
            val settings = koin.get<SettingsRepository>()
            fun sync(hash: String) = settings.upsertFromCatalog(
                OrgSettings(
                    organization_id = "org-1", pin_salt = ByteArray(16) { 3 }.toByteString(), pin_kdf_iterations = PinKdf.MIN_ITERATIONS,
                    people = listOf(KioskPerson(user_id = "u-ada", name = "Ada", keyed_hash = hash, is_admin = true)),
                ),
            )
            sync("")
            sync(settings.keyedHash("123456", keys::hmac)!!)
        }
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(provisioned).around(compose)

    /** A node showing [text]; the app's texts carry trailing padding, which is left out here. */
    private fun shows(text: String) = SemanticsMatcher(text) { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.trimEnd() == text }
    }

    private fun tap(vararg texts: String) = texts.forEach {
        // The last one: a dialog's button, where the screen behind shows the same text.
        compose.onAllNodes(shows(it)).run { get(fetchSemanticsNodes().size - 1) }.performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun type(label: String, text: String) {
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0].performTextReplacement(text)
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openPods() {
        tap("Open admin area", "1", "2", "3", "4", "5", "6", "Unlock")
        waitFor("Open menu")
        tap("Open menu", "Pods")
    }

    @Test
    fun anAdminPairsRenamesRetiresAndUnpairsANearbyPod() {
        val id = host.pods.addPod("c0ffee", pairing = true)
        val pods = GlobalContext.get().get<PodRepository>()
        openPods()
        waitFor(id)

        tap("Pair")
        type("Name", "Blue")
        type("Slot", "Hook 3")
        tap("Save")
        waitFor("Blue \u00b7 Hook 3")
        assertEquals(false, host.pods.state(id).pairing)

        tap("Rename")
        type("Name", "Green")
        tap("Save")
        waitFor("Green")
        tap("Retire")
        waitFor("Retired")
        assertEquals("Green", pods.pod(id)!!.label)
        assertNotNull(pods.pod(id)!!.retired_at)

        tap("Unpair", "Unpair")
        compose.waitUntil(10_000) { pods.pod(id) == null }
        assertEquals(true, host.pods.state(id).pairing)
    }

    @Test
    fun anAdminAttachesAnUnmatchedTrackToATripAndDeletesAnother() {
        val koin = GlobalContext.get()
        val pods = koin.get<PodRepository>()
        val trip = "00000000-0000-4000-8000-000000000001"
        koin.get<LogbookRepository>().logCompletedTrip(
            trip, "boat-1", null, null, null, listOf(CrewSlot(1, CrewSlot.Role.ROWER, guestName = "Guest")), null,
            "2025-06-15T08:00:00Z", "2025-06-15T09:00:00Z", null, null,
        )
        val id = host.pods.addPod("c0ffee")
        pods.savePod(id, "Blue", null, null, null)
        // Two outings bound to trips this kiosk does not know; the watcher reads them back.
        for (n in 8..9) {
            runBlocking { koin.get<PodService>().assign("00000000-0000-4000-8000-00000000000$n", null) }
            host.pods.undock(id); host.pods.dock(id)
        }
        compose.waitUntil(15_000) { pods.unmatched().size == 2 }
        openPods()
        waitFor("Unassigned tracks")

        tap("Attach to trip")
        waitFor(trip)
        tap(trip)
        tap("Delete", "Delete")
        compose.waitUntil(5_000) { pods.unmatched().isEmpty() }
        assertEquals(1, pods.segmentsFor(trip).size)
    }
}
