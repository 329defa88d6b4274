/*
 * Shows each group member's kilometres since the start of the current year as a ranked list of
 * horizontal bars, under a header with a title and a back button. StatistikScreen collects the
 * repository's per-user totals and takes the first row's total as the scale. KmBar turns each
 * row's total into a bar width relative to that scale, and formatKm builds the number label.
 */
package app.caltetor.whrf.ui.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.db.SelectKmPerUserSince
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.stats_back
import app.caltetor.whrf.resources.stats_empty
import app.caltetor.whrf.resources.stats_title
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Statistik screen: km per group member since the start of the current
 * year ([DateTimeFormat.currentYearStartIso]), one bar per member, ranked.
 *
 * It fills [modifier] and has a header row with the title and a button
 * that calls [onClose].
 */
@Composable
fun StatistikScreen(onClose: () -> Unit, modifier: Modifier = Modifier) {
    val repository = koinInject<LogbookRepository>()
    // Computed once and kept across recompositions, so the query's start date stays fixed while
    // the screen is open, even across New Year.
    val since = remember { DateTimeFormat.currentYearStartIso() }
    // Starts as an empty list, so the empty-state message also shows until the flow's first
    // emission arrives.
    val rows = repository.kmPerUser(since).collectAsState(initial = emptyList())
    // The first row's total is the scale. Any later row with a larger total would be capped at
    // full width by the clamp in KmBar. A null total or an empty list gives 0.0.
    val maxKm = rows.value.firstOrNull()?.total_km ?: 0.0

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The current year is passed as the format argument of the title string.
            Text(
                text = stringResource(Res.string.stats_title, DateTimeFormat.currentYear()),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
            )
            OutlinedButton(
                onClick = onClose,
                shape = WhrfShape.control,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Text(stringResource(Res.string.stats_back))
            }
        }

        // Both a query with no rows and the not-yet-loaded state take this branch.
        if (rows.value.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.stats_empty),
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
                // Rows are keyed by user_id, and LazyColumn requires keys to be unique within the
                // list. The rank is the list position plus one, so the list order decides the
                // ranking shown.
                itemsIndexed(rows.value, key = { _, row -> row.user_id }) { index, row ->
                    KmBar(rank = index + 1, row = row, maxKm = maxKm)
                }
            }
        }
    }
}

@Composable
private fun KmBar(
    rank: Int,
    row: SelectKmPerUserSince,
    maxKm: Double,
) {
    // A null total counts as zero, both for the label and for the bar width.
    val km = row.total_km ?: 0.0
    // A small floor so zero-km members still show a sliver, not a gap.
    val fraction = if (maxKm > 0.0) (km / maxKm).toFloat().coerceIn(0.02f, 1f) else 0.02f

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "$rank. ${row.display_name}",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = if (rank == 1) FontWeight.SemiBold else FontWeight.Normal,
            )
            Text(
                text = "${formatKm(km)} km",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // A full-width track sits behind the bar, so the unfilled remainder stays visible as
        // surfaceVariant.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(WhrfShape.control)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.TopStart,
        ) {
            // The filled part takes the fraction of the track's width, starting at its left edge.
            // It is clipped with the same shape as the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .height(10.dp)
                    .clip(WhrfShape.control)
                    .background(MaterialTheme.colorScheme.primary),
            )
        }
    }
}

/** One decimal with a comma separator, built from Longs rather than
 *  locale formatting. */
private fun formatKm(km: Double): String {
    // Rounds to one decimal, e.g. 12.34 becomes 123.4, then 123, then 12.3. kotlin.math.round
    // sends exact ties to the even neighbour, so 0.25 gives 2.5, then 2, then 0.2.
    val rounded = (km * 10.0).let { kotlin.math.round(it) / 10.0 }
    val whole = rounded.toLong()
    // The tenths digit is rounded again to absorb floating-point error. For 12.3, (12.3 - 12) * 10
    // gives about 2.99999, which rounds to 3, so the result is "12,3". A whole number such as 8.0
    // gives "8,0".
    val frac = ((rounded - whole) * 10.0).let { kotlin.math.round(it).toLong() }
    return "$whole,$frac"
}
