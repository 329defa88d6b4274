/*
 * Renders a boat-booking form: a ReservationViewModel is fetched from Koin with the boat id as its
 * parameter, its state flows are collected, and the user's member, duration and notes choices are
 * sent back through the view model's setters. The submit outcome comes back only through the state
 * flow. Loading disables every input and marks the submit button busy, Error shows a message block
 * under the buttons, the two qualification states draw an overlay on top of the card, and Success
 * closes the screen. When the view model has no boat, the card shows the header and a
 * not-available notice instead of the form.
 */
package app.caltetor.whrf.ui.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import app.caltetor.whrf.data.BoatClassUtil
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.resources.*
import app.caltetor.whrf.ui.BusyButtonContent
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.busyButtonColors
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize
import app.caltetor.whrf.ui.trip.QualificationOverlay

@Composable
fun ReservationScreen(
    boatId: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The parameters lambda is remembered per boatId, so recompositions pass the same lambda and
    // the boatId reaches the ReservationViewModel definition through parametersOf.
    val vm = koinInject<ReservationViewModel>(parameters = remember(boatId) { { parametersOf(boatId) } })
    // Keyed on vm, onDispose runs vm.dispose() when the screen leaves composition or a different
    // view-model instance takes its place, so each instance is disposed once.
    DisposableEffect(vm) { onDispose { vm.dispose() } }

    val state by vm.state.collectAsState()
    val members by vm.members.collectAsState()
    val selectedMemberId by vm.selectedMemberId.collectAsState()
    val durationHours by vm.durationHours.collectAsState()
    val notes by vm.notes.collectAsState()

    // The effect restarts only when state changes. Closing is therefore driven by the view model
    // reaching Success, not by the submit click itself, and recompositions that keep an unchanged
    // Success state do not call onClose again.
    LaunchedEffect(state) {
        if (state is ReservationViewModel.UiState.Success) onClose()
    }

    // boat is read directly rather than collected, so it is taken as it stands at each
    // recomposition. When it is null, the name falls back to a localized unknown-boat string and
    // the class to an empty string, so the header can still render.
    val boat = vm.boat
    val boatName = boat?.name ?: stringResource(Res.string.booking_unknown_boat)
    val boatClass = boat?.let { BoatClassUtil.displayClass(it.boat_class, it.boat_kind) } ?: ""

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The Box centers the card at the top and caps it at 600dp wide. The qualification
        // overlays come after the card in the same Box, so they draw above it.
        Surface(
            modifier = Modifier
                .widthIn(max = 600.dp)
                .padding(24.dp),
            shape = WhrfShape.container,
            color = MaterialTheme.colorScheme.surface,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            Column(
                modifier = Modifier
                    .padding(28.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                BoatHeader(name = boatName, boatClass = boatClass)

                // return@Column leaves only the Column lambda, so the form is skipped while the
                // overlays in the outer Box are still evaluated.
                if (boat == null) {
                    NotFound(onClose = onClose)
                    return@Column
                }

                Text(
                    text = stringResource(Res.string.booking_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )

                // Every input, and both buttons below, is disabled while state is Loading, so the
                // member, duration and notes cannot change while a submit is in progress.
                MemberPicker(
                    members = members,
                    selectedMemberId = selectedMemberId,
                    onSelect = vm::selectMember,
                    enabled = state !is ReservationViewModel.UiState.Loading,
                )

                DurationPicker(
                    hours = durationHours,
                    onSelect = vm::setDurationHours,
                    enabled = state !is ReservationViewModel.UiState.Loading,
                )

                // The notes field starts at two lines and grows up to four before scrolling inside
                // itself.
                OutlinedTextField(
                    value = notes,
                    onValueChange = vm::setNotes,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state !is ReservationViewModel.UiState.Loading,
                    label = { Text(stringResource(Res.string.booking_note_label)) },
                    placeholder = { Text(stringResource(Res.string.booking_note_placeholder)) },
                    singleLine = false,
                    maxLines = 4,
                    minLines = 2,
                )

                Spacer(Modifier.height(4.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Weights 1f and 2f split the row so Cancel takes one third of the width and
                    // Submit two thirds, with 12dp between them.
                    OutlinedButton(
                        onClick = onClose,
                        modifier = Modifier.weight(1f),
                        enabled = state !is ReservationViewModel.UiState.Loading,
                        shape = WhrfShape.control,
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = 14.dp),
                    ) { Text(stringResource(Res.string.booking_cancel)) }
                    // The same Loading check feeds enabled, busyButtonColors and
                    // BusyButtonContent, so all three switch together when a submit starts or
                    // ends.
                    Button(
                        onClick = vm::submit,
                        modifier = Modifier.weight(2f),
                        enabled = state !is ReservationViewModel.UiState.Loading,
                        shape = WhrfShape.control,
                        colors = busyButtonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary,
                            busy = state is ReservationViewModel.UiState.Loading,
                        ),
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = 14.dp),
                    ) {
                        BusyButtonContent(
                            busy = state is ReservationViewModel.UiState.Loading,
                            label = { Text(stringResource(Res.string.booking_submit)) },
                        )
                    }
                }

                // ErrorBlock composes nothing unless state is Error, so the space under the
                // buttons stays empty in every other state.
                ErrorBlock(state)
            }
        }
        (state as? ReservationViewModel.UiState.QualificationBlocked)?.let { blocked ->
            QualificationOverlay(
                title = stringResource(Res.string.qual_booking_blocked_title),
                intro = stringResource(Res.string.qual_booking_blocked_intro),
                footer = stringResource(Res.string.qual_booking_blocked_footer),
                issues = blocked.issues,
                onDismiss = vm::dismissQualification,
            )
        }
        (state as? ReservationViewModel.UiState.QualificationWarning)?.let { warning ->
            QualificationOverlay(
                title = stringResource(Res.string.qual_booking_warning_title),
                intro = null,
                footer = stringResource(Res.string.qual_booking_warning_footer),
                issues = warning.issues,
                onDismiss = vm::dismissQualification,
                continueLabel = stringResource(Res.string.qual_booking_anyway),
                onContinue = vm::bookAnyway,
            )
        }
    }
}

/**
 * Shows a heading, then either a notice when members is empty or a bounded list of rows. A row is
 * highlighted when its id equals selectedMemberId, so a null selection highlights none.
 */
@Composable
private fun MemberPicker(
    members: List<Members>,
    selectedMemberId: String?,
    onSelect: (String) -> Unit,
    enabled: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(Res.string.booking_member_heading),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        if (members.isEmpty()) {
            Text(
                text = stringResource(Res.string.booking_no_members),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                    .padding(12.dp),
            )
        } else {
            // The 200dp height cap makes the list scroll inside the card instead of stretching it.
            // The border is drawn with the same container shape used for the clip, so the rows
            // stay inside the rounded outline.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 200.dp)
                    .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container)
                    .clip(WhrfShape.container),
            ) {
                // Keying rows by member id keeps each row's identity when the list changes.
                // LazyColumn requires these keys to be unique, so two members with the same id
                // would break the list.
                items(members, key = { it.id }) { m ->
                    val isSelected = m.id == selectedMemberId
                    MemberRow(
                        name = m.display_name,
                        isSelected = isSelected,
                        enabled = enabled,
                        onClick = { onSelect(m.id) },
                    )
                }
            }
        }
    }
}

/**
 * The row keeps the shared touch-target minimum height. clickable comes before background and
 * padding, so the whole padded area responds to taps. A selected row gets a 12% primary tint with
 * bold primary text; an unselected row stays transparent.
 */
@Composable
internal fun MemberRow(name: String, isSelected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = WhrfSize.touchTarget)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .background(
                if (isSelected)
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
                else
                    Color.Transparent,
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Text(
            text = name,
            color = if (isSelected) MaterialTheme.colorScheme.primary
            else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Only 1, 2 and 4 hours are offered. A hours value outside these, such as 3, leaves no chip
 * highlighted. Each chip has weight 1f, so the three share the row width equally with 8dp gaps.
 */
@Composable
private fun DurationPicker(hours: Int, onSelect: (Int) -> Unit, enabled: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(Res.string.booking_duration_heading),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The hour count is passed as the format argument to the localized duration string, so
            // each chip's label is built from h.
            listOf(1, 2, 4).forEach { h ->
                DurationChip(
                    label = stringResource(Res.string.booking_duration_hours, h),
                    isSelected = hours == h,
                    enabled = enabled,
                    onClick = { onSelect(h) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * The modifier order matters: clip comes first, so the tint and the click ripple stay inside the
 * rounded control shape. clickable comes after the border, so the padding below is also part of
 * the tap area. A selected chip gets an 18% primary tint and a 2dp primary border; an unselected
 * chip gets a 1dp outline.
 */
@Composable
private fun DurationChip(
    label: String,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = WhrfSize.touchTarget)
            .clip(WhrfShape.control)
            .background(
                if (isSelected)
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
                else
                    Color.Transparent,
            )
            .border(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.outline,
                shape = WhrfShape.control,
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = if (isSelected) MaterialTheme.colorScheme.primary
            else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * A small info-colored dot sits beside a column with the class label above the boat name. An empty
 * boatClass still emits its Text, so the name keeps the same position.
 */
@Composable
private fun BoatHeader(name: String, boatClass: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(WhrfColors.statusInfo),
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = boatClass,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = name,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineMedium,
            )
        }
    }
}

/**
 * The text, spacer and button are emitted straight into the caller's Column, so they also get its
 * 16dp spacing on top of the 12dp spacer. The button only calls onClose.
 */
@Composable
private fun NotFound(onClose: () -> Unit) {
    Text(
        text = stringResource(Res.string.booking_not_available),
        color = WhrfColors.statusCrit,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(12.dp))
    Button(
        onClick = onClose,
        modifier = Modifier.fillMaxWidth(),
        shape = WhrfShape.control,
    ) { Text(stringResource(Res.string.booking_cancel)) }
}

/**
 * The error message goes through asString() to produce its display text, shown in a box with a
 * translucent critical tint and border.
 */
@Composable
private fun ErrorBlock(state: ReservationViewModel.UiState) {
    (state as? ReservationViewModel.UiState.Error)?.let {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(WhrfShape.container)
                .background(WhrfColors.statusCrit.copy(alpha = 0.12f))
                .border(1.dp, WhrfColors.statusCrit.copy(alpha = 0.4f), WhrfShape.container)
                .padding(12.dp),
        ) {
            Text(
                text = it.message.asString(),
                color = WhrfColors.statusCrit,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
