package app.caltetor.whrf.ui.admin

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.caltetor.proto.v1.whrf.KioskPerson
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.whrf.android.MainActivity
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.PinKdf
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.stubs.host.KioskHostRule
import app.caltetor.whrf.ui.outboxKinds
import app.caltetor.whrf.ui.seedBoat
import app.caltetor.whrf.ui.theme.WhrfTheme
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The admin screen in the app: PIN unlock, a boat blocked and reported, a trip amended and voided. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class AdminScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(KioskHostRule()).around(compose)

    @Test fun adminUnlocksThenWorksOnBoatsAndTrips() {
        val koin = GlobalContext.get()
        val keys = koin.get<DeviceKeyStore>().apply { store(ByteArray(32) { 3 }) }
        val salt = ByteArray(16) { 5 }
        koin.get<SettingsRepository>().upsertFromCatalog(
            OrgSettings(
                organization_id = "org-1", pin_salt = salt.toByteString(), pin_kdf_iterations = PinKdf.MIN_ITERATIONS,
                people = listOf(KioskPerson(user_id = "a1", name = "Ada", is_admin = true,
                    keyed_hash = PinKdf.keyedHex("ACE123", salt, PinKdf.MIN_ITERATIONS, keys::hmac)!!)),
            ),
        )
        koin.seedBoat("b1")
        koin.get<SecureStorage>().savePostProvision("token-1", "device-1", "org-1")
        val logbook = koin.get<LogbookRepository>()
        logbook.startTrip("trip-1", "b1", null, null, null, emptyList())
        var reported: String? = null
        var amended: List<String>? = null
        compose.activity.setContent {
            WhrfTheme {
                AdminScreen(
                    onBack = {},
                    onAmendTrip = { boatId, entryId, adminUserId -> amended = listOf(boatId, entryId, adminUserId) },
                    onReportDamage = { reported = it },
                )
            }
        }

        "ACE123".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("Unlock").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Boat b1").fetchSemanticsNodes().isNotEmpty() }
        // Texts are padded to their resource room; the heading above also starts with "Block".
        compose.onAllNodesWithText("Block", substring = true).onLast().performClick()
        compose.onNodeWithText("Report damage", substring = true).performClick()

        assertEquals("maintenance", koin.get<BoatsRepository>().byId("b1")!!.status)
        assertEquals(listOf("entry", "equipment_status"), koin.outboxKinds())
        assertEquals("b1", reported)

        compose.onNodeWithText("Open menu", substring = true).performClick()
        compose.onNodeWithText("Trips", substring = true).performClick()
        compose.onNodeWithText("Edit", substring = true).performClick()
        assertEquals(listOf("b1", "trip-1", "a1"), amended)
        compose.onNodeWithText("Void trip", substring = true).performClick()
        compose.onAllNodesWithText("Void trip", substring = true).onLast().performClick()
        assertEquals(null, logbook.byId("trip-1"))
    }
}
