package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.data.splitWarnings
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.qual_flag_missing
import app.caltetor.whrf.resources.qual_flag_warning
import app.caltetor.whrf.resources.trip_flag_inspection_due
import app.caltetor.whrf.resources.trip_flag_inspection_overdue
import org.jetbrains.compose.resources.StringResource

/**
 * The flags shown on a trip: each with its stored kind, its severity and its label.
 */
enum class TripFlag(
    val kind: String,
    val critical: Boolean,
    val label: StringResource,
) {
    /**
     * The kind strings are matched against stored values, so changing one stops it matching
     * existing data.
     */
    QUALIFICATION_MISSING(
        kind = "qualification_missing",
        critical = true,
        label = Res.string.qual_flag_missing,
    ),
    QUALIFICATION_WARNING(
        kind = "qualification_warning",
        critical = false,
        label = Res.string.qual_flag_warning,
    ),
    INSPECTION_OVERDUE(
        kind = "inspection_overdue",
        critical = true,
        label = Res.string.trip_flag_inspection_overdue,
    ),
    INSPECTION_DUE(
        kind = "inspection_due",
        critical = false,
        label = Res.string.trip_flag_inspection_due,
    ),
    ;

    companion object {
        /**
         * The flags to render for a stored [conflicts] list and the [acknowledged] warnings;
         * a critical flag shows even when acknowledged.
         */
        fun shown(
            conflicts: String?,
            acknowledged: String?,
        ): List<TripFlag> {
            val present = splitWarnings(conflicts)
            val acked = splitWarnings(acknowledged)
            // Output follows declaration order, not stored order. Repeated or unknown stored kinds
            // add nothing. For example, a warning that is both present and acknowledged is
            // dropped, but an overdue inspection still shows.
            return entries.filter { it.kind in present && (it.critical || it.kind !in acked) }
        }
    }
}
