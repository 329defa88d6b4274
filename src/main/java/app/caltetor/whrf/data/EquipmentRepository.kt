/*
 * Mirrors the server's equipment catalog into the local table. Sync upserts incoming rows and
 * deletes tombstoned ids, and the UI observes the full list as a Flow.
 */
package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.BoatStatus
import app.caltetor.proto.v1.whrf.Equipment as ProtoEquipment
import app.caltetor.whrf.db.Equipment
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/** Local equipment catalog. */
class EquipmentRepository(private val db: WhrfDatabase) {
    /**
     * The query re-runs and emits after each notified table change, with rows mapped on
     * Dispatchers.Default.
     */
    fun all(): Flow<List<Equipment>> = db.whrfDatabaseQueries
        .selectAllEquipment()
        .asFlow()
        .mapToList(Dispatchers.Default)

    /**
     * Only BOAT_STATUS_MAINTENANCE stores "maintenance"; every other status, including unset,
     * stores "active". A missing updated_at is stored as an empty string.
     */
    fun upsertFromCatalog(proto: ProtoEquipment) {
        db.whrfDatabaseQueries.upsertEquipment(
            id = proto.id,
            organization_id = proto.organization_id,
            name = proto.name,
            equipment_type = proto.equipment_type,
            status = if (proto.status == BoatStatus.BOAT_STATUS_MAINTENANCE) "maintenance" else "active",
            open_damage_count = proto.open_damage_count.toLong(),
            updated_at = proto.updated_at?.isoOf() ?: "",
        )
    }

    fun deleteFromTombstone(id: String) {
        db.whrfDatabaseQueries.deleteEquipment(id)
    }
}
