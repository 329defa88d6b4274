/*
 * Mirrors catalog waters into the local database and exposes the stored rows as a live list.
 * Catalog protos are upserted with their kind flattened to a string, and tombstones remove rows by
 * id.
 */
package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.WatersKind
import app.caltetor.whrf.db.Waters
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import app.caltetor.proto.v1.whrf.Waters as PbWaters

class WatersRepository(private val db: WhrfDatabase) {
    /**
     * The flow re-runs the query and emits a fresh list whenever the query reports a change, with
     * mapping on the Default dispatcher.
     */
    fun all(): Flow<List<Waters>> =
        db.whrfDatabaseQueries.selectWatersAll().asFlow().mapToList(Dispatchers.Default)

    fun upsertFromCatalog(proto: PbWaters) {
        db.whrfDatabaseQueries.upsertWaters(
            proto.id,
            proto.organization_id,
            proto.name,
            kindString(proto.kind),
            proto.updated_at?.let { isoOf(it) } ?: "",
        )
    }

    fun deleteFromTombstone(id: String) {
        db.whrfDatabaseQueries.deleteWaters(id)
    }

    // Unspecified kinds are stored as rivers.
    private fun kindString(k: WatersKind): String = when (k) {
        WatersKind.WATERS_KIND_RIVER -> "river"
        WatersKind.WATERS_KIND_LAKE -> "lake"
        WatersKind.WATERS_KIND_CANAL -> "canal"
        WatersKind.WATERS_KIND_SEA -> "sea"
        WatersKind.WATERS_KIND_UNSPECIFIED -> "river"
    }
}
