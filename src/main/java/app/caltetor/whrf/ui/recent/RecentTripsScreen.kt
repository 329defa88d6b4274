/*
 * Shows the repository's recent trips as a scrolling list of cards under a title bar with a back
 * button. RecentTripsScreen takes LogbookRepository from Koin and remembers the flow from
 * recentTrips() per repository instance. It collects that flow as state, so each emission
 * recomposes the list. An empty list shows a centred message instead; otherwise each row is keyed
 * by trip id and drawn by RecentTripRow. RecentTripRow treats a missing end time as still on the
 * water, builds the time and distance line, and shows chips for whatever TripFlag.shown returns.
 */
package app.caltetor.whrf.ui.recent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.db.SelectRecentTrips
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.recent_closed
import app.caltetor.whrf.resources.recent_empty
import app.caltetor.whrf.resources.recent_on_water
import app.caltetor.whrf.resources.recent_title
import app.caltetor.whrf.resources.recent_unknown_boat
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.trip.TripFlag
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Recent trips, newest first as the query returns them: boat, start (and arrival), distance,
 * whether the trip is still on the water, and its flags.
 */
@Composable
fun RecentTripsScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Resolved on each composition; the flow below is remembered against this instance, so a
    // different repository gets a fresh flow.
    val repository = koinInject<LogbookRepository>()
    // Remembering keeps one flow across recompositions; calling recentTrips() inline would hand
    // collectAsState a new flow each time and restart its collection.
    val flow = remember(repository) { repository.recentTrips() }
    // Until the first emission the list is empty, so the empty message can show briefly.
    val trips by flow.collectAsState(initial = emptyList())

    // The header row keeps its natural height, and the empty message or the list below it takes
    // the rest of the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // SpaceBetween pushes the title to the left edge and the back button to the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.recent_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
            )
            // Back only calls the caller's onBack; leaving the screen is up to the caller.
            OutlinedButton(
                onClick = onBack,
                shape = WhrfShape.control,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                content = ComposableSingletonsRecentTripsScreen.backButtonLabel,
            )
        }

        // No trips and the moment before the first emission look the same, because both give an
        // empty list.
        if (trips.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(Res.string.recent_empty),
                    color = WhrfColors.textMuted,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keying by id lets Compose keep each row's identity when the order changes,
                // instead of matching rows by position.
                items(trips, key = { it.id }) { trip -> RecentTripRow(trip) }
            }
        }
    }
}

/**
 * Card for one trip. A null end_at marks the trip as still on the water; that one check picks both
 * the accent colour and which status string is shown.
 */
@Composable
private fun RecentTripRow(trip: SelectRecentTrips) {
    val onWater = trip.end_at == null
    val accent = if (onWater) WhrfColors.statusInfo else WhrfColors.statusGood
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The boat name, or the unknown-boat text, is joined with the class by " · ". A
                // null or blank class is dropped by listOfNotNull, so a boat with class "1x" reads
                // "Name · 1x" and one without a class shows only its name.
                Text(
                    text = listOfNotNull(
                        trip.boat_name ?: stringResource(Res.string.recent_unknown_boat),
                        trip.boat_class?.takeIf { it.isNotBlank() },
                    ).joinToString(" · "),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // The status text colour comes from chipTextFor(accent): the info colour while on
                // the water, the good colour once closed.
                Text(
                    text = stringResource(if (onWater) Res.string.recent_on_water else Res.string.recent_closed),
                    color = WhrfColors.chipTextFor(accent),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // "18.03. 09:05 – 11:40 · 12,4 km"; the arrival date is left out on the same day.
            val times = buildString {
                // The start is always shown; an open trip has nothing after it except the
                // distance.
                append(DateTimeFormat.shortLocal(trip.start_at))
                // Only a closed trip has an end, so the dash and arrival appear only then.
                trip.end_at?.let { end ->
                    append(" – ")
                    append(
                        if (DateTimeFormat.localDateOf(end) == DateTimeFormat.localDateOf(trip.start_at)) {
                            // orEmpty keeps a null time from being appended as the text "null";
                            // the dash then stands alone.
                            DateTimeFormat.localTimeOf(end).orEmpty()
                        } else {
                            DateTimeFormat.shortLocal(end)
                        },
                    )
                }
                // The distance is text. Null or blank adds nothing; otherwise every '.' becomes
                // ',', so "12.4" appends " · 12,4 km".
                trip.distance_km?.takeIf { it.isNotBlank() }?.let { append(" · ${it.replace('.', ',')} km") }
            }
            Text(
                text = times,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The flags come from the stored conflicts and acknowledged warnings. With none, the
            // chip row is left out entirely, so the card has no empty gap.
            val flags = TripFlag.shown(trip.conflicts, trip.acknowledged_warnings)
            if (flags.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    flags.forEach { flag ->
                        val color = if (flag.critical) WhrfColors.statusCrit else WhrfColors.statusWarn
                        Text(
                            text = stringResource(flag.label),
                            color = WhrfColors.chipTextFor(color),
                            style = MaterialTheme.typography.labelMedium,
                            modifier = Modifier
                                .clip(WhrfShape.control)
                                .background(color.copy(alpha = 0.12f))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                        )
                    }
                }
            }
        }
    }
}
