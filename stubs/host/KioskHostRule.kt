/*
 * The host's part of starting the app under Robolectric, a stand-in for the Android system that
 * starts it on a tablet: installs the keystore stand-in, creates the content providers that the
 * manifest declares (Robolectric reads <provider> entries but does not create them), points the
 * app at a server on this machine (with [withServer], the sync-server stand-in, started here),
 * binds the pod stand-in (stubs/pod) in place of the BLE radio, installs the camera and gallery
 * stand-in (PhotoAppsStandIn) and, for a German run, selects the "de" resources. The sync engine
 * and Koin are stopped after each run, since Robolectric makes a new Application per test.
 */
package app.caltetor.whrf.stubs.host

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.caltetor.whrf.di.WhrfClientConfig
import app.caltetor.whrf.pod.PodLink
import app.caltetor.whrf.stubs.server.SyncServerStandIn
import app.caltetor.whrf.stubs.keystore.AndroidKeyStoreStandIn
import app.caltetor.whrf.stubs.pod.SimPodLink
import org.junit.rules.ExternalResource
import app.caltetor.whrf.sync.SyncEngine
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class KioskHostRule(
    /** The server the app talks to; the app's own URL is never called from here. */
    private val serverUrl: String = System.getProperty("kiosk.server") ?: "http://127.0.0.1:9",
    private val locale: String? = System.getProperty("kiosk.locale"),
    private val withServer: Boolean = false,
    /** The track pods in range (a stand-in: no radio, no pods here). */
    val pods: SimPodLink = SimPodLink(),
) : ExternalResource() {
    /** The sync-server stand-in, when this rule started one. */
    var server: SyncServerStandIn? = null
        private set

    override fun before() {
        if (withServer) server = SyncServerStandIn.start()
        AndroidKeyStoreStandIn.install()
        // The kiosk is a tablet in landscape.
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp-land")
        if (!locale.isNullOrBlank()) RuntimeEnvironment.setQualifiers("+$locale")
        val app = ApplicationProvider.getApplicationContext<Application>()
        @Suppress("DEPRECATION")
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        providers.orEmpty().forEach { info ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        PhotoAppsStandIn.install(app)
        val url = server?.url ?: serverUrl
        loadKoinModules(module { single { WhrfClientConfig(url) }; single<PodLink> { pods } })
    }

    override fun after() {
        // The app's sync loops and socket would outlive the run (and keep calling into the
        // stopped Koin); the process's next app starts its own.
        runCatching { GlobalContext.getOrNull()?.getOrNull<SyncEngine>()?.stop() }
        stopKoin()
        server?.stop()
    }
}
