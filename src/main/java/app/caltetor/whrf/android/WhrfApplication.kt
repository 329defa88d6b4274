/*
 * Starts Koin as soon as the Application is created, so later injections can resolve the Android
 * context, the client config and the shared and Android platform modules.
 */
package app.caltetor.whrf.android

import android.app.Application
import app.caltetor.whrf.di.WhrfClientConfig
import app.caltetor.whrf.di.androidPlatformModule
import app.caltetor.whrf.di.sharedModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class WhrfApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@WhrfApplication)
            // WhrfClientConfig is declared as a single, so every consumer gets one instance built
            // from BuildFlags.serverUrl.
            modules(
                module { single { WhrfClientConfig(BuildFlags.serverUrl) } },
                sharedModule,
                androidPlatformModule,
            )
        }
    }
}
