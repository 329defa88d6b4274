package app.caltetor.whrf.data

import app.caltetor.whrf.db.Boats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * One row in the damage-report picker: a boat or an equipment item, normalized. The form picks from the
 * union of both tables. [equipmentType] is a type key: the boat's type for the boat table, the row's
 * equipment type otherwise. [outOfService] means the item's status isn't "active", so the picker can flag it.
 */
data class ReportableItem(
    val id: String,
    val name: String,
    val equipmentType: String,
    val outOfService: Boolean = false,
) {
    companion object {
        /**
         * Any status other than exactly "active" counts as out of service, including an empty or
         * differently cased one.
         */
        fun of(boat: Boats) = ReportableItem(
            id = boat.id,
            name = boat.name,
            equipmentType = Equipment.typeOf(boat),
            outOfService = boat.status != "active",
        )

        /**
         * The row type is written out in full because the plain name Equipment here is the one
         * whose typeOf is used above.
         */
        fun of(row: app.caltetor.whrf.db.Equipment) = ReportableItem(
            id = row.id,
            name = row.name,
            equipmentType = row.equipment_type,
            outOfService = row.status != "active",
        )

        /**
         * The combined catalog, boats first, then the other equipment. Subscribes to both mirrors.
         */
        fun catalog(
            boats: BoatsRepository,
            equipment: EquipmentRepository,
        ): Flow<List<ReportableItem>> =
            combine(boats.all(), equipment.all()) { b, e ->
                b.map { of(it) } + e.map { of(it) }
            }
    }
}
