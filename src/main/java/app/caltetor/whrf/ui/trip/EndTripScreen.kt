/*
 * Renders the form that closes an open logbook entry and hands its values to an EndTripViewModel
 * obtained from Koin for the given entry id. End date, end time, engine inputs, the damage toggle
 * and the errors live in the model's state flows and are changed through its setters, while
 * distance, comment and crew inputs are kept in local Compose state and passed to submit in one
 * call. The model's UiState drives the screen: Loading disables the controls and shows the busy
 * button, Error shows a message block, ConfirmDistance and ConfirmMeterJump each lay a confirm
 * overlay on top, and Success triggers onClose. Voiding takes either a two-tap confirm or an admin
 * PIN overlay, depending on the model's cancel permission.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import app.caltetor.whrf.data.BoatClassUtil
import app.caltetor.whrf.data.CancelWindow
import app.caltetor.whrf.resources.*
import app.caltetor.whrf.ui.BusyButtonContent
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.PlatformBackHandler
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.busyButtonColors
import app.caltetor.whrf.ui.admin.AdminPinCard
import app.caltetor.whrf.ui.damage.DamagedItemsFields
import app.caltetor.whrf.ui.damage.IncidentFields
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize

/**
 * End-of-trip form for a logbook entry: distance, engine time, comment,
 * end date/time, crew and an optional damage report. [onClose] is called
 * once the entry has been saved, or when the user cancels.
 */
@Composable
fun EndTripScreen(
    entryId: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    /**
     * Amend this entry instead of ending it; called with the entry's boat id
     * and [entryId].
     */
    onAmend: (boatId: String, entryId: String) -> Unit = { _, _ -> },
) {
    // The entry id is passed as a Koin parameter, so the model is built for this one entry.
    val model = koinInject<EndTripViewModel> { parametersOf(entryId) }
    // Keyed on the model, so dispose runs when the screen leaves composition or a different model
    // instance replaces this one.
    DisposableEffect(model) {
        onDispose { model.dispose() }
    }
    // The single UiState that every enabled flag, the busy button, the error block and the
    // overlays below read from.
    val state by model.state.collectAsState()

    val entry = model.entry
    val boat = model.boat

    // Prefilled from the model's suggested distance when it has one, otherwise empty. The raw text
    // is kept here and parsed only by submit.
    var distanceKm by remember { mutableStateOf(model.defaultDistanceKm ?: "") }
    // Held only in this composable; the model sees it first when submit is called.
    var comment by remember { mutableStateOf("") }
    // Date and time are stored in the model, so their fields write back through setEndDate and
    // setEndTime rather than local state.
    val endDate by model.endDate.collectAsState()
    val endTime by model.endTime.collectAsState()
    // Crew inputs, prefilled from the seats and rebuilt when the seat count changes.
    val crewSeats = model.crewSeats
    val members by model.members.collectAsState()
    // The list runs parallel to crewSeats: element i belongs to seat i, and the fields below index
    // into it by that position. Because the key is only the size, a new seat list of the same
    // length keeps whatever the user has already typed.
    val crewInputs = remember(crewSeats.size) {
        mutableStateListOf<StartTripViewModel.CrewInput>().apply { addAll(crewSeats.map { it.initial }) }
    }
    val reportDamage by model.reportDamage.collectAsState()
    val catalog by model.catalog.collectAsState()
    // Second tap on Void confirms when no admin is needed.
    var confirmVoid by remember { mutableStateOf(false) }
    // While true, the admin PIN overlay at the bottom of the outer Box covers the form.
    var showAdminPin by remember { mutableStateOf(false) }
    val distanceError by model.distanceError.collectAsState()

    // Keyed on state, so the effect runs again on each state change and calls onClose once the
    // model reports Success. Any other state leaves the screen open.
    LaunchedEffect(state) {
        if (state == EndTripViewModel.UiState.Success) {
            onClose()
        }
    }

    // The outer Box scrolls the whole card. The overlays declared after the card in this Box are
    // drawn on top of it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The card is capped at 600dp wide and centred by the Box's TopCenter alignment.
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
                horizontalAlignment = Alignment.Start,
            ) {
                // The class line uses a fixed launch label for launches. Otherwise it is built
                // from the boat's class and kind, or is empty when no boat is loaded.
                val displayBoatName = model.displayBoatName.asString()
                val className = if (model.isLaunch) {
                    stringResource(Res.string.launch_class_label)
                } else {
                    boat?.let { BoatClassUtil.displayClass(it.boat_class, it.boat_kind) } ?: ""
                }
                BoatHeader(displayBoatName, className, entry?.start_at)

                // With no entry only the header, a message and a back button are shown.
                // return@Column skips the rest of the form, so code below can use entry as
                // non-null, as the amend link's entry.boat_id does.
                if (entry == null) {
                    Text(
                        stringResource(Res.string.end_entry_not_found_back),
                        color = WhrfColors.statusCrit,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Button(
                        onClick = onClose,
                        shape = WhrfShape.control,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(Res.string.end_back)) }
                    return@Column
                }

                // The track preview appears only when the model holds a track.
                model.track?.let { track ->
                    TrackPreview(track, modifier = Modifier.fillMaxWidth())
                }

                // Shown only when the model asks for distance. Each edit clears the model's
                // distance error, so a stale message does not stay after the user starts fixing
                // the value.
                if (model.asksKm) {
                    OutlinedTextField(
                        value = distanceKm,
                        onValueChange = {
                            distanceKm = it
                            model.clearDistanceError()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state !is EndTripViewModel.UiState.Loading,
                        label = { Text(stringResource(Res.string.end_distance_label)) },
                        placeholder = { Text(stringResource(Res.string.end_distance_placeholder)) },
                        isError = distanceError != null,
                        supportingText = distanceError?.let { e ->
                            {
                                // The error is a model value turned into text here, shown in the
                                // critical colour under the field.
                                Text(
                                    e.asString(),
                                    color = WhrfColors.statusCrit,
                                )
                            }
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                    )
                }

                // Engine run time and meter reading are both model state. EngineTimeField is given
                // the mode and the last reading, and each edit goes straight to the model's
                // setters.
                val engineTimeInput by model.engineTimeInput.collectAsState()
                val meterReadingInput by model.meterReadingInput.collectAsState()
                val engineError by model.engineError.collectAsState()
                EngineTimeField(
                    mode = model.engineTime,
                    runTime = engineTimeInput,
                    onRunTimeChange = model::setEngineTime,
                    meterReading = meterReadingInput,
                    onMeterReadingChange = model::setMeterReading,
                    lastReading = model.lastMeterReading,
                    error = engineError,
                    enabled = state !is EndTripViewModel.UiState.Loading,
                )

                // take(2000) caps the comment, so a paste longer than 2000 characters keeps only
                // its first 2000.
                OutlinedTextField(
                    value = comment,
                    onValueChange = { comment = it.take(2000) },
                    label = { Text(stringResource(Res.string.end_comment_label)) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state !is EndTripViewModel.UiState.Loading,
                )

                // Equal weights split the row evenly between the arrival date and time fields.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    OutlinedTextField(
                        value = endDate,
                        onValueChange = model::setEndDate,
                        label = { Text(stringResource(Res.string.end_arrival_date_label)) },
                        placeholder = { Text(stringResource(Res.string.end_arrival_date_placeholder)) },
                        modifier = Modifier.weight(1f),
                        enabled = state !is EndTripViewModel.UiState.Loading,
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = endTime,
                        onValueChange = model::setEndTime,
                        label = { Text(stringResource(Res.string.end_arrival_time_label)) },
                        placeholder = { Text(stringResource(Res.string.end_arrival_time_placeholder)) },
                        modifier = Modifier.weight(1f),
                        enabled = state !is EndTripViewModel.UiState.Loading,
                        singleLine = true,
                    )
                }

                // The crew heading and fields are shown only when the entry has seats.
                if (crewSeats.isNotEmpty()) {
                    Text(
                        text = stringResource(Res.string.end_crew_heading),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Each seat's field reads and replaces its own element of crewInputs. Picking
                    // a member from members stores both the display name and the member id; typing
                    // keeps the text and drops the id.
                    crewSeats.forEachIndexed { index, seat ->
                        CrewMemberField(
                            seat.label.asString(),
                            crewInputs[index].text,
                            // Typing clears the picked member.
                            { crewInputs[index] = crewInputs[index].copy(it, null) },
                            { member -> crewInputs[index] = StartTripViewModel.CrewInput(member.display_name, member.id) },
                            members,
                            state !is EndTripViewModel.UiState.Loading,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }

                // The checkbox is offered only when the model has a damage form. The whole row is
                // clickable with a minimum touch height and toggles reportDamage through the
                // model, as the checkbox itself does.
                if (model.damageForm != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = WhrfSize.touchTarget)
                            .clickable(
                                enabled = state !is EndTripViewModel.UiState.Loading,
                                role = Role.Button,
                            ) { model.setReportDamage(!reportDamage) },
                    ) {
                        Checkbox(
                            checked = reportDamage,
                            onCheckedChange = { model.setReportDamage(it) },
                            enabled = state !is EndTripViewModel.UiState.Loading,
                        )
                        Text(
                            stringResource(Res.string.end_report_damage),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }

                // The form is copied to a local val so the null check below smart-casts it for the
                // damage field calls.
                val form = model.damageForm
                if (reportDamage && form != null) {
                    // Both damage sections share the same form object and are disabled while
                    // Loading.
                    DamagedItemsFields(form, catalog, state !is EndTripViewModel.UiState.Loading)
                    IncidentFields(form, state !is EndTripViewModel.UiState.Loading)
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Cancel takes one share of the width and Submit two, so Submit is twice as wide.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Cancel closes the screen without saving, the same callback used on success.
                    OutlinedButton(
                        onClick = onClose,
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 14.dp),
                        enabled = state !is EndTripViewModel.UiState.Loading,
                        modifier = Modifier.weight(1f),
                    ) { Text(stringResource(Res.string.end_cancel)) }

                    // Submit sends the local distance text, the comment and a snapshot of the crew
                    // inputs. The model then moves to Loading, Error, a confirm state or Success.
                    Button(
                        onClick = {
                            model.submit(
                                distanceKm,
                                comment,
                                crewInputs.toList(),
                            )
                        },
                        shape = WhrfShape.control,
                        colors = busyButtonColors(
                            MaterialTheme.colorScheme.primary,
                            MaterialTheme.colorScheme.onPrimary,
                            state is EndTripViewModel.UiState.Loading,
                        ),
                        contentPadding = PaddingValues(vertical = 14.dp),
                        enabled = state !is EndTripViewModel.UiState.Loading,
                        modifier = Modifier.weight(2f),
                    ) {
                        // Shows a busy indicator in place of the label while the state is Loading.
                        BusyButtonContent(state is EndTripViewModel.UiState.Loading) {
                            Text(stringResource(Res.string.end_submit))
                        }
                    }
                }

                // The amend link hands the entry's boat id and this entry id to onAmend, leaving
                // navigation to the caller.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = WhrfSize.touchTarget)
                        .clip(WhrfShape.control)
                        .clickable(
                            enabled = state !is EndTripViewModel.UiState.Loading,
                            role = Role.Button,
                        ) { onAmend(entry.boat_id, entryId) }
                        .padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(Res.string.end_amend),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }

                // Read at composition to choose the label. The click handler asks again, so a tap
                // acts on the permission at that moment.
                val cancelWithoutAdmin = model.cancelWithoutAdminAllowed()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = WhrfSize.touchTarget)
                        .clip(WhrfShape.control)
                        .clickable(
                            enabled = state !is EndTripViewModel.UiState.Loading,
                            role = Role.Button,
                        ) {
                            // Without permission to cancel alone an admin PIN is asked;
                            // otherwise the first tap arms and the second voids.
                            if (!model.cancelWithoutAdminAllowed()) {
                                // Without permission to cancel alone, a tap only opens the PIN
                                // overlay; the void happens after an admin unlocks it.
                                showAdminPin = true
                            } else if (confirmVoid) {
                                // Second tap: voids with no admin id.
                                model.voidTrip()
                            } else {
                                // First tap: arms the confirm, which switches the label to the
                                // confirm text in SemiBold. For example, tap one shows the confirm
                                // text and tap two calls voidTrip().
                                confirmVoid = true
                            }
                        }
                        .padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        when {
                            // The admin label takes precedence over the armed state, matching the
                            // order of checks in the click handler.
                            !cancelWithoutAdmin -> stringResource(Res.string.end_void_with_admin)
                            confirmVoid -> stringResource(Res.string.end_void_confirm)
                            else -> stringResource(Res.string.end_void)
                        },
                        color = WhrfColors.statusCrit,
                        fontWeight = if (confirmVoid) FontWeight.SemiBold else FontWeight.Normal,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }

                // Draws nothing unless the state is Error.
                ErrorBlock(state)
            }
        }

        (state as? EndTripViewModel.UiState.ConfirmDistance)?.let { pending ->
            ConfirmOverlay(
                stringResource(Res.string.end_confirm_distance_title),
                stringResource(Res.string.end_confirm_distance_message, pending.km),
                stringResource(Res.string.end_confirm_distance_yes, pending.km),
                stringResource(Res.string.end_confirm_distance_fix),
                model::confirmDistance,
                model::dismissConfirm,
            )
        }

        (state as? EndTripViewModel.UiState.ConfirmMeterJump)?.let { jump ->
            ConfirmOverlay(
                stringResource(Res.string.end_confirm_meter_title),
                stringResource(Res.string.end_confirm_meter_message, jump.reading, jump.lastReading),
                stringResource(Res.string.end_confirm_meter_yes, jump.reading),
                stringResource(Res.string.end_confirm_meter_fix),
                model::confirmDistance,
                model::dismissConfirm,
            )
        }

        // The overlay is drawn after the card in the same Box, so it sits on top with a 50% black
        // scrim. The platform back action closes it, as the card's cancel does.
        if (showAdminPin) {
            PlatformBackHandler { showAdminPin = false }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center,
            ) {
                // The cancel window length in whole minutes is used twice: as the count that picks
                // the plural form and as the number inserted into the hint. For example, a
                // 30-minute window selects the plural for 30 and shows 30.
                val windowMinutes = CancelWindow.LENGTH.inWholeMinutes.toInt()
                // After a successful PIN entry the overlay closes and the trip is voided with the
                // admin's user id, unlike the two-tap path, which passes none.
                AdminPinCard(
                    title = stringResource(Res.string.end_void),
                    onUnlocked = { admin ->
                        showAdminPin = false
                        model.voidTrip(admin.userId)
                    },
                    hint = pluralStringResource(Res.plurals.end_void_admin_hint, windowMinutes, windowMinutes),
                    onCancel = { showAdminPin = false },
                )
            }
        }
    }
}

/**
 * Header row with a status dot, then the boat class, the boat name and, when known, the start
 * time.
 */
@Composable
private fun BoatHeader(
    name: String,
    boatClass: String,
    startedAt: String?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Status dot.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(WhrfColors.statusInfo),
        )
        // The weight lets the text column take all width left after the dot.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                boatClass,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                name,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The start line appears only when a start time is given. prettyStarted turns it into
            // local HH:mm, or shows the raw string when it cannot be parsed.
            if (startedAt != null) {
                Text(
                    stringResource(Res.string.end_started_at, prettyStarted(startedAt)),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * The stored UTC instant as local `HH:mm`. An unparsable string comes back whole.
 */
private fun prettyStarted(iso: String): String = DateTimeFormat.localTimeOf(iso) ?: iso

/**
 * Renders the message of an Error state in a tinted, bordered box.
 */
@Composable
private fun ErrorBlock(state: EndTripViewModel.UiState) {
    // The early return for other states also smart-casts state to Error, which is what makes
    // state.message readable below.
    if (state !is EndTripViewModel.UiState.Error) return
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .background(WhrfColors.statusCrit.copy(alpha = 0.12f))
            .border(1.dp, WhrfColors.statusCrit.copy(alpha = 0.4f), WhrfShape.container)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            state.message.asString(),
            color = WhrfColors.statusCrit,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
