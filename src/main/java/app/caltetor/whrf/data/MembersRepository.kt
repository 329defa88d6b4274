/*
 * Caches club members in the local members table. Catalog protos are upserted, tombstones delete
 * rows by id, and reads come either as a flow of active members or as a single lookup by id.
 */
package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.Member
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Lokaler Cache der Vereinsmitglieder. Schreibt aus Katalog-Protos und
 * Tombstones, liest als Flow bzw. Einzelabfrage.
 */
class MembersRepository(private val db: WhrfDatabase) {

    /**
     * Re-emits whenever SQLDelight reports a change to the members query. The rows are mapped on
     * Dispatchers.Default.
     */
    fun activeMembers(): Flow<List<Members>> =
        db.whrfDatabaseQueries.selectMembersActive()
            .asFlow().mapToList(Dispatchers.Default)

    fun byId(id: String): Members? =
        db.whrfDatabaseQueries.selectMemberById(id).executeAsOneOrNull()

    /**
     * The display name falls back to the first and last name joined with a space, skipping empty
     * parts, and to "(ohne Name)" when both are empty. active is stored as 1 or 0, and a missing
     * updated_at becomes "".
     */
    fun upsertFromCatalog(proto: Member) {
        db.whrfDatabaseQueries.upsertMember(
            id = proto.id,
            organization_id = proto.organization_id,
            first_name = proto.first_name,
            last_name = proto.last_name,
            display_name = if (proto.display_name.isNotEmpty()) proto.display_name
                else listOf(proto.first_name, proto.last_name)
                    .filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { "(ohne Name)" },
            active = if (proto.active) 1L else 0L,
            updated_at = proto.updated_at?.let { isoOf(it) } ?: "",
        )
    }

    fun deleteFromTombstone(id: String) {
        db.whrfDatabaseQueries.deleteMember(id)
    }
}
