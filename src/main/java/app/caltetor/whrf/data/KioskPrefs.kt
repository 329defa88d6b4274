package app.caltetor.whrf.data

import app.caltetor.whrf.db.WhrfDatabase

/**
 * Device-local key-value settings in the `kiosk_prefs` table (key → text value). Numbers are
 * stored as their decimal text; a value that does not parse reads as null. Every instance over
 * the same database sees the same values.
 */
class KioskPrefs(private val db: WhrfDatabase) {
    fun getString(key: String): String? =
        db.whrfDatabaseQueries.selectKioskPref(key).executeAsOneOrNull()

    fun putString(key: String, value: String) {
        db.whrfDatabaseQueries.upsertKioskPref(key, value)
    }

    fun getInt(key: String): Int? = getString(key)?.toIntOrNull()

    fun putInt(key: String, value: Int) = putString(key, value.toString())

    fun getLong(key: String): Long? = getString(key)?.toLongOrNull()

    fun putLong(key: String, value: Long) = putString(key, value.toString())

    fun remove(key: String) {
        db.whrfDatabaseQueries.deleteKioskPref(key)
    }
}
