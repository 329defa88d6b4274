/*
 * Starts MainActivity under Robolectric and checks what a fresh install shows and that every Koin
 * binding can be built. The chain makes KioskHostRule the outer rule, so it is in place before the
 * compose rule launches the activity. AppServerTest runs without that rule and reads the base URL
 * the app was configured with.
 */
package app.caltetor.whrf.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.caltetor.whrf.di.WhrfClientConfig
import app.caltetor.whrf.stubs.host.KioskHostRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(KioskHostRule()).around(compose)

    @Test
    fun freshInstallShowsProvisioningScreen() {
        // The substring match lets the test pass when the heading or button carries more text
        // around these words.
        compose.onNodeWithText("Set up kiosk", substring = true).assertExists()
        compose.onNodeWithText("Connect", substring = true).assertExists()
    }

    @Test
    @Config(qualifiers = "de")
    fun freshInstallShowsProvisioningScreenInGerman() {
        // The "de" qualifier switches the resources, so the same screen must show the German
        // heading.
        compose.onNodeWithText("Kiosk einrichten", substring = true).assertExists()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun koinResolvesEveryBinding() {
        val koin = GlobalContext.get()
        // Each distinct definition is resolved once. The five parameters are passed to every
        // definition, so those that need parameters can be built, and the rest ignore them.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach { definition ->
            koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf("boat-1", "", "", "", "") }
        }
    }
}

/** Started without the host, which points the app at a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class AppServerTest {
    /**
     * Koin is stopped after the test so the next test's app start can start it again.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theAppTalksToTheServerThatItsBuildNames() {
        assertEquals(BuildConfig.SERVER_URL, GlobalContext.get().get<WhrfClientConfig>().baseUrl)
    }
}
