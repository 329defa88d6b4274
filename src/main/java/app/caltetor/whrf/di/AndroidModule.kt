/*
 * Registers Android-backed singletons with Koin: secure storage, a keystore device key store, the
 * database and the pod link, each built from the application context.
 */
package app.caltetor.whrf.di

import app.caltetor.whrf.data.AndroidSecureStorage
import app.caltetor.whrf.data.DatabaseFactory
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.KeystoreDeviceKeyStore
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.pod.AndroidPodLink
import app.caltetor.whrf.pod.PodLink
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val androidPlatformModule: Module = module {
    single<SecureStorage> { AndroidSecureStorage(androidContext()) }
    single<DeviceKeyStore> { KeystoreDeviceKeyStore() }
    single { DatabaseFactory(androidContext()) }
    // The database is built by the DatabaseFactory singleton on first request, then reused.
    single<WhrfDatabase> { get<DatabaseFactory>().create() }
    single<PodLink> { AndroidPodLink(androidContext()) }
}
