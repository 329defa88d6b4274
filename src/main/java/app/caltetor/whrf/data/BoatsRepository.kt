package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.EquipmentStatusChange
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.db.SelectBoatsOnWater
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Boat reads, the admin equipment-status write, and catalog upsert/tombstone.
 */
class BoatsRepository(
    private val db: WhrfDatabase,
    private val outbox: OutboxRepository,
) {
  /** Boats that are currently available. */
  fun available(): Flow<List<Boats>> =
    db.whrfDatabaseQueries.selectBoatsAvailable().asFlow().mapToList(Dispatchers.Default)

  fun all(): Flow<List<Boats>> =
    db.whrfDatabaseQueries.selectAllBoats().asFlow().mapToList(Dispatchers.Default)

  /**
   * Admin equipment-status change (active <-> maintenance). Writes the local row and enqueues an
   * EquipmentStatusChange in one transaction.
   * @param available if true -> `active` else `maintenance`.
   */
  fun setStatus(
    boatId: String,
    available: Boolean,
    adminUserId: String,
  ) {
    // The column value and the event name differ when available: "active" locally, "available" on
    // the wire.
    val newStatus = if (available) "active" else "maintenance"
    val eventName = if (available) "available" else "maintenance"
    // The row update and the outbox entry commit together or not at all, so the local status never
    // changes without a queued event.
    db.transaction {
      db.whrfDatabaseQueries.updateBoatStatusLocal(newStatus, boatId)
      val payload = EquipmentStatusChange(boatId, eventName)
      outbox.enqueue(
        kind = OutboxRepository.PayloadKind.EQUIPMENT_STATUS,
        recordId = boatId,
        payload = payload.encode(),
        adminUserId = adminUserId,
      )
    }
  }

  // --- who's out now ---
  fun onWater(): Flow<List<SelectBoatsOnWater>> =
    db.whrfDatabaseQueries.selectBoatsOnWater().asFlow().mapToList(Dispatchers.Default)

  // --- boats catalog upsert/tombstone ---
  /**
   * Upserts a boat from the catalog by id. While local writes for this boat are still pending,
   * the local status, open-damage count and open-damage max severity are kept.
   */
  fun upsertFromCatalog(proto: Boat) {
    // Pending local writes mean the local row holds state the catalog has not seen yet. A count
    // above zero with no local row still yields null, so the catalog values win.
    val pending =
      if (db.whrfDatabaseQueries.countPendingBoatWrites(proto.id).executeAsOne() > 0L) {
        db.whrfDatabaseQueries.selectBoatById(proto.id).executeAsOneOrNull()
      } else {
        null
      }
    val status =
      pending?.status
        ?: proto.status.name.removePrefix("BOAT_STATUS_").lowercase()

    val canonicalOpenDamageCount = pending?.open_damage_count ?: proto.open_damage_count.toLong()
    // Uses an explicit if, not an elvis, so a null local severity stays null while writes are
    // pending instead of taking the catalog value.
    val canonicalMaxSeverity =
      if (pending != null) {
        pending.open_damage_max_severity
      } else {
        // An unrecognised severity stores null.
        DamagesRepository.Severity.fromProto(proto.open_damage_max_severity)?.wire
      }

    // Proto empty strings and zeros are stored as null. updated_at alone falls back to "" when
    // absent.
    db.whrfDatabaseQueries.upsertBoat(
      id = proto.id,
      organization_id = proto.organization_id,
      name = proto.name,
      boat_class = proto.boat_class,
      is_lightweight = if (proto.is_lightweight) 1L else 0L,
      manufacturer = proto.manufacturer.takeIf { it.isNotEmpty() },
      model = proto.model.takeIf { it.isNotEmpty() },
      year_built = proto.year_built.takeIf { it > 0 }?.toLong(),
      serial_number = proto.serial_number.takeIf { it.isNotEmpty() },
      weight_kg = proto.weight_kg.takeIf { it.isNotEmpty() },
      status = status,
      notes = proto.notes.takeIf { it.isNotEmpty() },
      boat_kind = proto.boat_kind.takeIf { it.isNotEmpty() },
      crew_weight_min_kg = proto.crew_weight_min_kg.takeIf { it.isNotEmpty() },
      crew_weight_max_kg = proto.crew_weight_max_kg.takeIf { it.isNotEmpty() },
      open_damage_count = canonicalOpenDamageCount,
      next_reservation_at = proto.next_reservation_at?.let { isoOf(it) },
      updated_at = proto.updated_at?.let { isoOf(it) } ?: "",
      open_damage_max_severity = canonicalMaxSeverity,
      cox_seats = proto.cox_seats.takeIf { it > 0 }?.toLong(),
      equipment_type = proto.equipment_type.ifEmpty { Equipment.BOAT },
      // Only a launch can opt out of km tracking; everything else is tracked.
      tracks_km = if (proto.equipment_type == Equipment.LAUNCH && !proto.tracks_km) 0L else 1L,
      engine_time = Equipment.EngineTime.fromProto(proto.engine_time).wire,
      engine_meter_last_reading = proto.engine_meter_last_reading.takeIf { it.isNotEmpty() },
      engine_power_kw = proto.engine_power_kw.takeIf { it.isNotEmpty() },
      inspection_due_from = proto.inspection_due_from.takeIf { it.isNotEmpty() },
      inspection_enforcement = proto.inspection_enforcement.takeIf { it.isNotEmpty() },
      inspection_name = proto.inspection_name.takeIf { it.isNotEmpty() },
      passenger_capacity = proto.passenger_capacity.takeIf { it > 0 }?.toLong(),
      max_load_kg = proto.max_load_kg.takeIf { it.isNotEmpty() },
    )
  }

  /** Catalog tombstone: we just remove the row. */
  fun deleteFromTombstone(id: String) {
    db.whrfDatabaseQueries.deleteBoat(id)
  }

  // --- readers ---
  fun byId(id: String): Boats? = db.whrfDatabaseQueries.selectBoatById(id).executeAsOneOrNull()
}
