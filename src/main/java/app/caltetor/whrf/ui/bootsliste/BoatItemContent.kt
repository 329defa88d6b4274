package app.caltetor.whrf.ui.bootsliste

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.caltetor.whrf.db.SelectBoatsOnWater
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.boats_expected_back
import app.caltetor.whrf.resources.boats_on_water
import app.caltetor.whrf.resources.boats_on_water_since
import app.caltetor.whrf.resources.boats_on_water_since_with_captain
import app.caltetor.whrf.resources.boats_on_water_since_with_driver
import app.caltetor.whrf.resources.launch_class_label
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.trip.TripFlag
import org.jetbrains.compose.resources.stringResource

/**
 * Builds the tile for one boat in the on-water grid: departure caption,
 * expected return time, trip flags and the tap actions.
 */
internal class BoatItemContent(
    private val items: List<SelectBoatsOnWater>,
    private val onEndTrip: (SelectBoatsOnWater) -> Unit,
    private val actionSheetBoatId: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // The index comes from the grid and must lie within items. The grid's item count has to be
        // taken from this same list, or this lookup throws.
        val trip = items[index]
        // This is an exact, case-sensitive match. Any other equipment_type gets the boat class and
        // the captain wording.
        val isLaunch = trip.equipment_type == "launch"
        BoatTile(
            name = trip.name,
            boatClass = if (isLaunch) stringResource(Res.string.launch_class_label) else trip.boat_class,
            accent = WhrfColors.statusInfo,
            statusLabel = stringResource(Res.string.boats_on_water),
            // "On the water since …", with the captain (or, for a launch,
            // the driver) when one is recorded.
            caption = trip.captain_name?.let { captain ->
                stringResource(
                    if (isLaunch) Res.string.boats_on_water_since_with_driver
                    else Res.string.boats_on_water_since_with_captain,
                    DateTimeFormat.shortLocal(trip.departed_at), captain,
                )
            } ?: stringResource(
                Res.string.boats_on_water_since,
                DateTimeFormat.shortLocal(trip.departed_at),
            ),
            // "Expected back …" when a return time was declared: the time
            // alone when it falls on the departure day, the short date
            // otherwise.
            statusSubLabel = trip.expected_return_at?.let { expectedReturn ->
                stringResource(
                    Res.string.boats_expected_back,
                    if (DateTimeFormat.localDateOf(expectedReturn)
                        == DateTimeFormat.localDateOf(trip.departed_at)
                    ) {
                        // A return on the same local day, e.g. out 09:15 and due 13:00, shows only
                        // the time. A null time becomes an empty string, and the label is still
                        // shown.
                        DateTimeFormat.localTimeOf(expectedReturn).orEmpty()
                    } else {
                        // A return on another day, e.g. out 18:00 and due 09:00 the next morning,
                        // shows the short date so it is not read as a same-day return.
                        DateTimeFormat.shortLocal(expectedReturn)
                    },
                )
            },
            // Conflict and acknowledged-warning flags of the trip.
            flags = TripFlag.shown(trip.conflicts, trip.acknowledged_warnings),
            onClick = remember(onEndTrip, trip) { { onEndTrip(trip) } },
            // Opens the action sheet for this boat.
            onAction = remember(trip) { { actionSheetBoatId.value = trip.boat_id } },
        )
    }
}
