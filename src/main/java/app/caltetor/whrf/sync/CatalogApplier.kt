/*
 * Writes one server catalog delta into the local database, inside a single db.transaction block.
 * Each list in the delta goes to the upsert or apply method of its repository, and optional
 * whole-config snapshots are saved only when present. Tombstones run last, after every upsert, so
 * a record that is both sent and tombstoned in the same delta ends up deleted.
 */
package app.caltetor.whrf.sync

import app.caltetor.proto.v1.whrf.CatalogDelta
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.DestinationsRepository
import app.caltetor.whrf.data.EquipmentRepository
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.QualificationStore
import app.caltetor.whrf.data.ReservationsRepository
import app.caltetor.whrf.data.SessionGroupRepository
import app.caltetor.whrf.data.SessionTypesRepository
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.data.TripSafetyStore
import app.caltetor.whrf.data.WatersRepository
import app.caltetor.whrf.db.WhrfDatabase

/**
 * Applies a [CatalogDelta] to the local database in one transaction, via each
 * repository's applier — tombstones removed afterwards.
 */
class CatalogApplier(
    private val db: WhrfDatabase,
    private val boats: BoatsRepository,
    private val destinations: DestinationsRepository,
    private val waters: WatersRepository,
    private val sessionTypes: SessionTypesRepository,
    private val members: MembersRepository,
    private val logbook: LogbookRepository,
    private val sessionGroups: SessionGroupRepository,
    private val settings: SettingsRepository,
    private val reservations: ReservationsRepository,
    private val tripSafety: TripSafetyStore,
    private val qualifications: QualificationStore,
    private val equipment: EquipmentRepository,
) {
    fun apply(delta: CatalogDelta) {
        db.transaction {
            // Boats and equipment clear each other's row for the same id. If id "x" appears in
            // both delta.boats and delta.equipment, the equipment loop runs second, so "x" ends up
            // as equipment only.
            delta.boats.forEach {
                boats.upsertFromCatalog(it)
                equipment.deleteFromTombstone(it.id) // drop a stale equipment row with the same id
            }
            delta.equipment.forEach {
                equipment.upsertFromCatalog(it)
                boats.deleteFromTombstone(it.id) // drop a stale boat row with the same id
            }
            // These plain upserts have no cross-table cleanup and can run in any order relative to
            // each other.
            delta.destinations.forEach { destinations.upsertFromCatalog(it) }
            delta.waters.forEach { waters.upsertFromCatalog(it) }
            delta.session_types.forEach { sessionTypes.upsertFromCatalog(it) }
            delta.members.forEach { members.upsertFromCatalog(it) }
            // Logbook entries go through applyFromServer rather than the catalog upsert used by
            // the other repositories.
            delta.logbook_entries.forEach { logbook.applyFromServer(it) }
            delta.session_groups.forEach { sessionGroups.upsertFromCatalog(it) }
            // A null org_settings skips the write, so the settings already stored are kept.
            delta.org_settings?.let { settings.upsertFromCatalog(it) }
            delta.reservations.forEach { reservations.upsertFromCatalog(it) }
            // Whole-config snapshots: the latest one is stored as is.
            delta.trip_safety?.let { tripSafety.save(it) }
            delta.qualification_rules?.let { qualifications.save(it) }
            // Clubwork suggestions are saved through the settings repository, not through a store
            // of their own.
            delta.clubwork_suggestions?.let { settings.saveClubworkSuggestions(it) }
            // Table names not listed in the when, such as "reservations", match no branch and are
            // ignored.
            delta.tombstones.forEach { tombstone ->
                when (tombstone.table) {
                    "boats" -> boats.deleteFromTombstone(tombstone.record_id)
                    "equipment" -> equipment.deleteFromTombstone(tombstone.record_id)
                    "destinations" -> destinations.deleteFromTombstone(tombstone.record_id)
                    "waters" -> waters.deleteFromTombstone(tombstone.record_id)
                    "session_types" -> sessionTypes.deleteFromTombstone(tombstone.record_id)
                    "members" -> members.deleteFromTombstone(tombstone.record_id)
                    "logbook_entries" -> logbook.deleteLocally(tombstone.record_id)
                    "session_groups" -> sessionGroups.deleteFromTombstone(tombstone.record_id)
                }
            }
        }
    }
}
