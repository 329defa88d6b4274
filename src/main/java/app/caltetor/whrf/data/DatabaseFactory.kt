/*
 * Opens the app's single SQLDelight database file through the Android SQLite driver, with the
 * generated schema creating or migrating the tables.
 */
package app.caltetor.whrf.data

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.caltetor.whrf.db.WhrfDatabase

/**
 * Builds the shared [WhrfDatabase] via SQLDelight's Android driver.
 *
 * The DB file is `whrf.db`.
 */
class DatabaseFactory(private val context: Context) {
    fun create(): WhrfDatabase {
        // The application context lets the driver outlive any Activity that built this factory.
        val driver = AndroidSqliteDriver(
            schema = WhrfDatabase.Schema,
            context = context.applicationContext,
            name = DB_FILE_NAME,
        )
        return WhrfDatabase(driver)
    }

    companion object {
        private const val DB_FILE_NAME = "whrf.db"
    }
}
