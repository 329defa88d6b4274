package app.caltetor.whrf.data

import app.caltetor.whrf.db.Boats
import kotlinx.datetime.LocalDate

/**
 * Pre-departure inspection of a boat, from its catalog columns: `inspection_due_from`
 * (YYYY-MM-DD the most pressing inspection is due), `inspection_enforcement` ('hint' | 'block')
 * and `inspection_name`.
 */
object InspectionCheck {
    sealed class Decision {
        /** No inspection due (none set, an unreadable date, or not yet due). */
        data object None : Decision()

        /** Due, enforcement 'hint': the start asks for confirmation. */
        data class Hint(val inspectionName: String?) : Decision()

        /** Due, enforcement 'block': the start is refused. */
        data class Block(val inspectionName: String?) : Decision()
    }

    /** The decision for [boat] on [today]; the inspection is due from its due date on. */
    fun forBoat(boat: Boats, today: LocalDate): Decision {
        val due = boat.inspection_due_from
            ?.let { runCatching { LocalDate.parse(it.trim()) }.getOrNull() }
            ?: return Decision.None
        if (today < due) return Decision.None
        val name = boat.inspection_name?.takeIf { it.isNotBlank() }
        return if (boat.inspection_enforcement == "block") Decision.Block(name) else Decision.Hint(name)
    }
}
