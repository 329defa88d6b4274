/*
 * Mirrors the server's destination catalog into the local table. Sync applies upserts and
 * tombstone deletes, and readers either observe the name-ordered list as a Flow or look one up by
 * id.
 */
package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.Destination
import app.caltetor.whrf.db.Destinations
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/** Local destination catalog. */
class DestinationsRepository(private val db: WhrfDatabase) {
    /**
     * The query re-runs and emits a fresh list after each notified table change, with rows mapped
     * on Dispatchers.Default.
     */
    fun all(): Flow<List<Destinations>> = db.whrfDatabaseQueries
        .selectDestinationsByName()
        .asFlow()
        .mapToList(Dispatchers.Default)

    /**
     * Returns null when no row has this id.
     */
    fun byId(id: String): Destinations? = db.whrfDatabaseQueries
        .selectDestinationById(id)
        .executeAsOneOrNull()

    fun upsertFromCatalog(proto: Destination) {
        // Empty proto strings for variant name and default distance are stored as null, and a
        // missing updated_at is stored as an empty string.
        db.whrfDatabaseQueries.upsertDestination(
            id = proto.id,
            organization_id = proto.organization_id,
            name = proto.name,
            variant_name = proto.variant_name.ifEmpty { null },
            default_distance_km = proto.default_distance_km.ifEmpty { null },
            updated_at = proto.updated_at?.isoOf() ?: "",
        )
    }

    fun deleteFromTombstone(id: String) {
        db.whrfDatabaseQueries.deleteDestination(id)
    }
}
