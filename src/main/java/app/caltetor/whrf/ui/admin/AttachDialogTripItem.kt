/*
 * Builds one tappable trip row for a lazy list, looking the trip up by index in a captured list
 * and passing it to the pick callback when tapped.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.db.SelectRecentTrips
import app.caltetor.whrf.ui.DateTimeFormat

// One row of the attach dialog's trip list: start time and boat name, picked on click.
class AttachDialogTripItem(private val items: List<SelectRecentTrips>, private val onPick: (SelectRecentTrips) -> Unit) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        idx: Int
    ) {
        // idx must lie within items, or indexing throws, so the list's item count should come from
        // this same list.
        val trip = items[idx]
        // A null boat name shows "-", and the padding sits inside clickable, so taps on it also
        // pick the trip.
        Text(
            "${DateTimeFormat.shortLocal(trip.start_at)} \u00b7 ${trip.boat_name ?: "-"}",
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onPick(trip) }
                .padding(vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )

    }
}
