package app.caltetor.whrf.data

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.caltetor.whrf.db.WhrfDatabase

/** A fresh in-memory database with the app's schema, over the Android SQLite driver. */
internal fun inMemoryDb(): Pair<AndroidSqliteDriver, WhrfDatabase> {
    val driver = AndroidSqliteDriver(WhrfDatabase.Schema, ApplicationProvider.getApplicationContext(), null)
    return driver to WhrfDatabase(driver)
}

/** A provisioned device's identity, held in memory. */
internal class ProvisionedStorage(
    override val organizationId: String? = "org-1",
    override val deviceId: String? = "dev-1",
    override val deviceToken: String? = "token-1",
) : SecureStorage {
    override fun savePostProvision(deviceToken: String, deviceId: String, organizationId: String) = Unit
    override fun clear() = Unit
}
