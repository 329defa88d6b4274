package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.SessionType
import app.caltetor.whrf.db.Session_types
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Read + upsert helpers for session type catalogue rows.
 *
 * Decoding handles the encoded `label_i18n` column so callers see a typed,
 * locale-friendly Kotlin object.
 */
class SessionTypesRepository(private val db: WhrfDatabase) {

    /** Reactive list of all session types in the local DB. */
    fun all(): Flow<List<Session_types>> =
        db.whrfDatabaseQueries.selectSessionTypes().asFlow().mapToList(Dispatchers.Default)

    /** Reactive list decoded into [Item] for easy label lookup. */
    fun allDecoded(): Flow<List<Item>> = all().map { rows -> rows.map(::toItem) }

    /**
     * Returns null when no row has this id. executeAsOneOrNull throws if the query yields more
     * than one row.
     */
    fun byId(id: String): Item? =
        db.whrfDatabaseQueries.selectSessionTypeById(id).executeAsOneOrNull()?.let(::toItem)

    /**
     * Apply a catalogue entry. Labels are stored encoded, booleans as 1/0 and
     * a missing `updated_at` as an empty string.
     */
    fun upsertFromCatalog(proto: SessionType) {
        // The proto's Int sort_order widens to Long here and narrows back with toInt in toItem, so
        // a round trip keeps the value.
        db.whrfDatabaseQueries.upsertSessionType(
            id = proto.id,
            organization_id = proto.organization_id,
            key = proto.key,
            label_i18n = I18nLabelCodec.encode(proto.label_i18n),
            counts_for_drv = if (proto.counts_for_drv) 1 else 0,
            sort_order = proto.sort_order.toLong(),
            is_default = if (proto.is_default) 1 else 0,
            updated_at = proto.updated_at?.let(::isoOf) ?: "",
        )
    }

    fun deleteFromTombstone(id: String) {
        db.whrfDatabaseQueries.deleteSessionType(id)
    }

    /**
     * Decoding mirrors the 1/0 encoding in upsertFromCatalog: only a stored 1 reads as true, and
     * any other value reads as false. updated_at is not carried into Item.
     */
    private fun toItem(row: Session_types): Item = Item(
        id = row.id,
        organizationId = row.organization_id,
        key = row.key,
        labels = I18nLabelCodec.decode(row.label_i18n),
        countsForDrv = row.counts_for_drv == 1L,
        sortOrder = row.sort_order.toInt(),
        isDefault = row.is_default == 1L,
    )

    /**
     * labelFor example: with labels {en: Start}, locale fr returns Start. With no labels at all it
     * returns key.
     */
    data class Item(
        val id: String,
        val organizationId: String,
        val key: String,
        val labels: Map<String, String>,
        val countsForDrv: Boolean,
        val sortOrder: Int,
        val isDefault: Boolean,
    ) {
        /**
         * Pick the localised label for the active locale, falling back to
         * `de` then `en`, then to the bare key.
         */
        fun labelFor(locale: String): String =
            labels[locale]
                ?: labels["de"]
                ?: labels["en"]
                ?: key
    }
}
