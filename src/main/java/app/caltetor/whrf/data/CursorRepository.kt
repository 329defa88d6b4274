/*
 * Stores one opaque sync token per catalog table, each with the time it was written. The fixed
 * table list drives snapshot and reset, so a table missing from that list is never reported or
 * cleared.
 */
package app.caltetor.whrf.data

import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock

/**
 * Per-table sync token plus the time it was stored, one row per catalog
 * table. The token values stay opaque.
 */
class CursorRepository(private val db: WhrfDatabase) {
    /**
     * A table with no stored row reads as an empty token, the same as one that was reset.
     */
    fun get(table: String): String = db.whrfDatabaseQueries
        .getCursor(table)
        .executeAsOneOrNull() ?: ""

    fun set(table: String, token: String) {
        // The timestamp is the ISO-8601 text of the current instant, refreshed on every write,
        // including resets.
        db.whrfDatabaseQueries.setCursor(table, token, Clock.System.now().toString())
    }

    fun snapshot(): Map<String, String> {
        // LinkedHashMap keeps the catalog order, so callers see tables in the listed sequence.
        val out = LinkedHashMap<String, String>(CATALOG_TABLES.size.coerceAtLeast(16))
        for (table in CATALOG_TABLES) {
            out[table] = get(table)
        }
        return out
    }

    /** Reset every cursor to an empty token. */
    fun reset() {
        for (t in CATALOG_TABLES) set(t, "")
    }

    private companion object {
        val CATALOG_TABLES = listOf(
            "boats", "launches", "equipment", "members", "destinations",
            "waters", "session_types", "logbook_entries", "session_groups",
            "org_settings", "reservations",
        )
    }
}
