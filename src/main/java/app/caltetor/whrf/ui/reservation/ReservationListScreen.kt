/*
 * Shows the reservations of one boat as a scrolling list of cards, reading from three repositories
 * injected through Koin. The boat name is looked up once per boatId, and the reservations arrive
 * as a flow collected into Compose state. While that list is empty a centered message fills the
 * space below the header. Otherwise each item resolves its booker's name from the member
 * repository and hands that name to the private ReservationRow, which formats the dates and the
 * optional notes.
 */
package app.caltetor.whrf.ui.reservation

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.ReservationsRepository
import app.caltetor.whrf.db.Reservations
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.booking_list_boat_fallback
import app.caltetor.whrf.resources.booking_list_empty
import app.caltetor.whrf.resources.booking_list_title
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape

/**
 * ReservationListScreen is the read-only list of the reservations for [boatId]. It shows one row
 * per reservation with the date range, the booker's name and any notes. It offers no edit or
 * delete controls.
 *
 * The button in the header calls [onClose].
 */
@Composable
fun ReservationListScreen(
    boatId: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The screen keeps no data of its own; every value it shows is read from these three injected
    // sources.
    val reservationsRepository: ReservationsRepository = koinInject()
    val boatsRepository: BoatsRepository = koinInject()
    val membersRepository: MembersRepository = koinInject()
    // Keyed on boatId, so the lookup runs again only when a different boat is shown and is reused
    // across other recompositions. A boat missing from the repository yields null here.
    val boatName = remember(boatId) { boatsRepository.byId(boatId)?.name }
    // When the boat is not found, the localized fallback label takes its place in the title.
    val boatLabel = boatName ?: stringResource(Res.string.booking_list_boat_fallback)

    // The initial empty list is what the screen uses before the flow's first emission, so the
    // empty message appears for that moment as well.
    val reservations by reservationsRepository.reservationsForBoat(boatId)
        .collectAsState(initial = emptyList())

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
            // The boat label is passed as the format argument of the title string resource.
            Text(
                text = stringResource(Res.string.booking_list_title, boatLabel),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
            // The arrow button does nothing except call onClose; any navigation is left to the
            // caller.
            OutlinedButton(
                onClick = onClose,
                shape = WhrfShape.control,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) { Text("←") }
        }
        // This branch covers both a boat with no reservations and the time before the first value
        // is collected, and the two cannot be told apart.
        if (reservations.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.booking_list_empty),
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
                // Keying by reservation id keeps each card's identity when the collected list
                // changes. Compose requires these keys to be unique within the list, so two
                // reservations sharing an id would fail.
                items(reservations, key = { it.id }) { reservation ->
                    val bookedByMember = membersRepository.byId(reservation.booked_by_user_id)
                    // The member lookup runs for each item as it is composed. A missing member or
                    // a null display name both show as "-".
                    val bookedByName = bookedByMember?.display_name ?: "-"
                    ReservationRow(
                        reservation = reservation,
                        bookedByName = bookedByName,
                    )
                }
            }
        }
    }
}

/**
 * Renders one reservation as a bordered card.
 */
@Composable
private fun ReservationRow(reservation: Reservations, bookedByName: String) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Start and end are each passed through DateTimeFormat.shortLocal and joined by an en
            // dash with a space on each side.
            val dateLabel = "${DateTimeFormat.shortLocal(reservation.start_at)} – " +
                DateTimeFormat.shortLocal(reservation.end_at)
            Text(
                text = dateLabel,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = bookedByName,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Notes appear only when they are non-null and not blank. A whitespace-only note is
            // dropped, so the card shows just its date and booker lines.
            reservation.notes?.takeIf { it.isNotBlank() }?.let { notes ->
                Text(
                    text = notes,
                    color = WhrfColors.textMuted,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
