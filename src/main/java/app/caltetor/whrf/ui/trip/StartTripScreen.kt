/*
 * Builds one form that starts a boat trip, edits an existing trip or logs a trip that has already
 * ended. All data and actions come from a StartTripViewModel, which Koin injects with the boat id,
 * the edit id, the foreign boat name and class, and the admin id. The screen collects the model's
 * flows and keeps only three pieces of local Compose state: the crew text per seat, the chosen
 * obmann seat position and whether "repeat" was used. On submit it hands the crew and the resolved
 * obmann position back to the model. The model's UiState drives the rest: Loading disables every
 * input, Success closes the screen, Error shows a box under the buttons, and Confirm,
 * SafetyWarning and QualificationBlocked draw overlays above the card whose buttons call back into
 * the model.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.caltetor.whrf.data.CrewSlot
import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.launch_class_label
import app.caltetor.whrf.resources.qual_trip_blocked_footer
import app.caltetor.whrf.resources.qual_trip_blocked_intro
import app.caltetor.whrf.resources.qual_trip_blocked_title
import app.caltetor.whrf.resources.start_arrival_title
import app.caltetor.whrf.resources.start_back
import app.caltetor.whrf.resources.start_boat_gone_back_to_list
import app.caltetor.whrf.resources.start_cancel
import app.caltetor.whrf.resources.start_crew_title
import app.caltetor.whrf.resources.start_date_label
import app.caltetor.whrf.resources.start_date_placeholder
import app.caltetor.whrf.resources.start_destination_title
import app.caltetor.whrf.resources.start_distance_label
import app.caltetor.whrf.resources.start_distance_placeholder
import app.caltetor.whrf.resources.start_engine_power
import app.caltetor.whrf.resources.start_log_completed_trip
import app.caltetor.whrf.resources.start_max_load
import app.caltetor.whrf.resources.start_obmann_hint
import app.caltetor.whrf.resources.start_repeat_last_trip
import app.caltetor.whrf.resources.start_save
import app.caltetor.whrf.resources.start_select_placeholder
import app.caltetor.whrf.resources.start_session_type_title
import app.caltetor.whrf.resources.start_session_types_empty
import app.caltetor.whrf.resources.start_start_time_title
import app.caltetor.whrf.resources.start_start_trip
import app.caltetor.whrf.resources.start_time_label
import app.caltetor.whrf.resources.start_time_placeholder
import app.caltetor.whrf.resources.start_tour_none
import app.caltetor.whrf.resources.start_tour_title
import app.caltetor.whrf.resources.start_tours_empty
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.BusyButtonContent
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.busyButtonColors
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Formular zum Starten einer Fahrt für das Boot [boatId].
 *
 * Edit-Modus ([editEntryId] != null): bearbeitet eine bestehende Fahrt;
 * die erwartete Rückkehr wird dann nicht angeboten.
 *
 * Spät-Erfassung ([lateEntry] = true): erfasst eine bereits beendete Fahrt
 * mit eigenem Ankunfts-Block, Distanz (falls das Boot km erfasst) und
 * Motorzeit.
 */
@Composable
fun StartTripScreen(
    boatId: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    lateEntry: Boolean = false,
    /** Edit-Modus: gesetzt => existierende Fahrt bearbeiten statt starten. */
    editEntryId: String? = null,
    foreignBoatName: String = "",
    foreignBoatClass: String = "",
    adminUserId: String = "",
) {
    // ViewModel-Parameter werden neu gebaut, sobald sich einer davon ändert.
    val model: StartTripViewModel = koinInject(
        parameters = remember(boatId, editEntryId, foreignBoatName, foreignBoatClass, adminUserId) {
            { parametersOf(boatId, editEntryId.orEmpty(), foreignBoatName, foreignBoatClass, adminUserId) }
        },
    )
    // Lifecycle-Hook: ViewModel beim Verlassen des Screens schließen.
    DisposableEffect(model) {
        // The effect is keyed on the model instance. If koinInject yields a different instance,
        // the old one is disposed before the effect is set up for the new one, so each instance
        // gets exactly one dispose call.
        onDispose {
            model.dispose()
        }
    }
    // Every UiState change recomposes the whole form. The state is read many times below to set
    // enabled, the busy look, the button label and which overlay is shown.
    val state by model.state.collectAsState()
    // boat and isForeign are plain properties, not flows, so they are re-read only when something
    // else triggers a recomposition. Together they decide whether the NotFound branch replaces the
    // form.
    val boat = model.boat
    val foreign = model.isForeign

    // The seat list sizes the crew grid and the obmann options. Its size is also the key for the
    // remembered crew list, the obmann choice and the repeat flag, so a change in seat count
    // resets all three.
    val seats = model.seats
    // The SyncEngine is injected separately from the model and is used here only to claim and
    // release the boat.
    val engine = koinInject<SyncEngine>()

    // Boot für die Dauer des Screens beanspruchen und beim Verlassen freigeben.
    DisposableEffect(boatId) {
        // Claim and release are both skipped for an empty id (a foreign boat). A changed boatId
        // first releases the previous boat and then claims the new one.
        if (boatId.isNotEmpty()) engine.claimBoat(boatId)
        onDispose { if (boatId.isNotEmpty()) engine.releaseBoat(boatId) }
    }

    // Crew-Eingaben je Sitz-Index, vorbelegt aus dem [StartTripViewModel].
    // Neu aufgebaut, wenn sich die Sitzzahl ändert.
    val crewInputs = remember(seats.size) {
        // A snapshot state list is used so that edits made in CrewSeatCell recompose the screen.
        // Entries are addressed by seat index: crewInputs[idx] is read for every seat, so
        // initialCrew must hold at least seats.size entries. Because the key is only seats.size, a
        // new initialCrew with the same number of seats is not picked up.
        mutableStateListOf<StartTripViewModel.CrewInput>().apply {
            addAll(model.initialCrew)
        }
    }
    // Mitglieder für die Namens-Vorschläge.
    val members by model.members.collectAsState()

    // Gewählte Obmann-Sitzposition; Initialwert aus dem ViewModel.
    var obmannPos by remember(seats.size) {
        // The stored value is a seat position, not a list index. Null means no explicit choice, in
        // which case defaultObmannPosition decides further down.
        mutableStateOf(model.initialObmannSeatPosition)
    }

    // Erfolg: Screen schließen.
    LaunchedEffect(state) {
        // The effect restarts on every state change, and only a change into Success calls onClose.
        // Closing ends the composition, which disposes the model and releases the boat through the
        // effects above.
        if (state == StartTripViewModel.UiState.Success) onClose()
    }

    // Card oben zentriert, höchstens 600 dp breit und 32 dp niedriger als
    // der verfügbare Platz.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Example: with 800 dp available, the card may grow to 768 dp. The 12 dp padding is
        // applied after heightIn, so it lies inside that cap, and longer content scrolls inside
        // the card.
        val maxCardHeight = maxHeight - 32.dp
        Surface(
            modifier = Modifier
                .widthIn(max = 600.dp)
                .heightIn(max = maxCardHeight)
                .padding(12.dp),
            shape = WhrfShape.container,
            color = MaterialTheme.colorScheme.surface,
            border = BorderStroke(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline,
            ),
        ) {
            // Scrolling is applied before padding, so the 14 dp inset scrolls together with the
            // content instead of staying fixed at the card edge.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(14.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Kopf mit Bootsname und Klasse; bei Launches Klassenlabel
                // und Motorleistung.
                val rawTitle = model.displayBoatName.asString()
                // For launches the subtitle is the class label plus the engine power, joined with
                // " · ". listOfNotNull drops the power part when enginePower is null, leaving just
                // the label, with no trailing separator.
                val rawSubtitle = if (model.isLaunch) {
                    listOfNotNull(
                        stringResource(Res.string.launch_class_label),
                        model.enginePower?.let {
                            // start_engine_power is formatted with the kW value first and the PS
                            // value second.
                            stringResource(Res.string.start_engine_power, it.kw, it.ps)
                        },
                    ).joinToString(" · ")
                } else {
                    // Non-launch boats show displayBoatClass unchanged as the subtitle.
                    model.displayBoatClass
                }
                BoatHeader(
                    name = rawTitle,
                    boatClass = rawSubtitle,
                )

                // The header above is still drawn, and return@Column stops only the rest of this
                // column. The overlays below sit outside the column, so they can still appear. A
                // foreign boat is let through even when boat is null.
                if (boat == null && !foreign) {
                    NotFound(onClose)
                    return@Column
                }

                // „Tour wiederholen“: übernimmt Crew und Auswahl der letzten
                // Fahrt; danach wird der Button ausgeblendet.
                var repeatUsed by remember(seats.size) {
                    // Keyed on seats.size like the crew list, so a change in seat count brings the
                    // button back together with freshly seeded crew.
                    mutableStateOf(false)
                }
                // The click replaces the local crew first and then calls applyRepeat. The crew has
                // to be set here because the screen, not the model, owns the per-seat text after
                // seeding. Hiding the button afterwards prevents a second repeat from overwriting
                // later edits.
                if (model.canRepeat && !repeatUsed) {
                    OutlinedButton(
                        onClick = {
                            crewInputs.clear()
                            crewInputs.addAll(model.repeatCrew)
                            model.applyRepeat()
                            repeatUsed = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state !is StartTripViewModel.UiState.Loading,
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 12.dp),
                    ) {
                        Text(
                            text = stringResource(Res.string.start_repeat_last_trip),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }

                // ── Ziel/Gewässer und Fahrtart ──
                val destinations by model.destinations.collectAsState()
                val waters by model.waters.collectAsState()
                val sessionTypes by model.sessionTypes.collectAsState()
                // Selected ids are looked up in the current catalog lists on every recomposition.
                // An id missing from its list simply yields no label.
                val selectedDestinationId by model.selectedDestinationId.collectAsState()
                val selectedWatersId by model.selectedWatersId.collectAsState()
                val selectedSessionTypeId by model.selectedSessionTypeId.collectAsState()
                // Anzeigewert: gewähltes Ziel (mit Variante), sonst das
                // gewählte Gewässer.
                val selectedDestination =
                    destinations.firstOrNull { it.id == selectedDestinationId }
                val selectedDestinationLabel: String? = selectedDestination?.let {
                    destinationLabel(it.name, it.variant_name)
                }
                // A destination takes precedence. The waters selection is only looked up when no
                // destination label exists. For example, if both ids are set, the picker shows the
                // destination label.
                val selectedWaters = if (selectedDestinationLabel == null) {
                    waters.firstOrNull { it.id == selectedWatersId }
                } else {
                    null
                }
                // When both are null, the picker falls back to its placeholder.
                val destPickerValue: String? = selectedDestinationLabel
                    ?: selectedWaters?.name
                // Fahrtart-Labels auf Deutsch.
                val sessionType =
                    sessionTypes.firstOrNull { it.id == selectedSessionTypeId }
                // labelFor is always called with "de", whatever the device locale is, both here
                // and in the picker's labelOf.
                val sessionTypeLabel: String? = sessionType?.labelFor("de")
                // Ziel und Gewässer in einem gemeinsamen Picker.
                run {
                    // The picker only reports picks. The model updates selectedDestinationId or
                    // selectedWatersId, and the recomposition that follows recomputes
                    // destPickerValue above.
                    ZielPicker(
                        title = stringResource(Res.string.start_destination_title),
                        placeholder = stringResource(Res.string.start_select_placeholder),
                        destinations = destinations,
                        waters = waters,
                        selectedLabel = destPickerValue,
                        destinationLabel = { destinationLabel(it.name, it.variant_name) },
                        watersLabel = { it.name },
                        onSelectDestination = { model.selectDestination(it.id) },
                        onSelectWaters = { model.selectWaters(it.id) },
                        enabled = state !is StartTripViewModel.UiState.Loading,
                    )
                }
                // noneOption is false and null picks are ignored, so a chosen session type cannot
                // be cleared from this picker, only replaced.
                CatalogPicker(
                    label = stringResource(Res.string.start_session_type_title),
                    items = sessionTypes,
                    currentValue = sessionTypeLabel,
                    placeholder = stringResource(Res.string.start_select_placeholder),
                    onSelect = { picked -> if (picked != null) model.selectSessionType(picked.id) },
                    labelOf = { it.labelFor("de") },
                    enabled = state !is StartTripViewModel.UiState.Loading,
                    emptyLabel = stringResource(Res.string.start_session_types_empty),
                    noneOption = false,
                )

                // ── Tour-Auswahl ──
                // Nur wenn Touren vorhanden sind; „keine Tour“ ist wählbar.
                run {
                    val tours by model.sessionGroups.collectAsState()
                    val selectedTourId by model.selectedSessionGroupId.collectAsState()
                    // The tour picker is hidden entirely when the catalog is empty. When it is
                    // shown, choosing "none" passes null to selectSessionGroup through it?.id.
                    if (tours.isNotEmpty()) {
                        // If the selected id is missing from the list, currentValue is null and
                        // the placeholder shows the "no tour" text.
                        val selectedTour = tours.firstOrNull { it.id == selectedTourId }
                        CatalogPicker(
                            label = stringResource(Res.string.start_tour_title),
                            items = tours,
                            currentValue = selectedTour?.name,
                            placeholder = stringResource(Res.string.start_tour_none),
                            onSelect = { model.selectSessionGroup(it?.id) },
                            labelOf = { it.name },
                            enabled = state !is StartTripViewModel.UiState.Loading,
                            noneOption = true,
                            emptyLabel = stringResource(Res.string.start_tours_empty),
                            noneLabel = stringResource(Res.string.start_tour_none),
                        )
                    }
                }

                // ── Startdatum und -zeit ──
                val startDate by model.startDate.collectAsState()
                val startTime by model.startTime.collectAsState()
                Text(
                    text = stringResource(Res.string.start_start_time_title),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // Both fields use weight(1f), so date and time split the row evenly, with a 12 dp
                // gap between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    OutlinedTextField(
                        value = startDate,
                        onValueChange = model::setStartDate,
                        label = { Text(stringResource(Res.string.start_date_label)) },
                        placeholder = { Text(stringResource(Res.string.start_date_placeholder)) },
                        singleLine = true,
                        enabled = state !is StartTripViewModel.UiState.Loading,
                        modifier = Modifier.weight(1f),
                    )
                    OutlinedTextField(
                        value = startTime,
                        onValueChange = model::setStartTime,
                        label = { Text(stringResource(Res.string.start_time_label)) },
                        placeholder = { Text(stringResource(Res.string.start_time_placeholder)) },
                        singleLine = true,
                        enabled = state !is StartTripViewModel.UiState.Loading,
                        modifier = Modifier.weight(1f),
                    )
                }

                // ── Erwartete Rückkehr ──
                // Nicht im Edit-Modus und nicht bei der Spät-Erfassung.
                if (!model.isEdit && !lateEntry) {
                    // The picker only renders. Quick hours, "other", stepping and clearing all
                    // route to model methods. startDate is passed along with the current return
                    // value.
                    val expectedReturn by model.expectedReturn.collectAsState()
                    val expectedReturnHours by model.expectedReturnHours.collectAsState()
                    ExpectedReturnPicker(
                        expectedReturn = expectedReturn,
                        quickHours = expectedReturnHours,
                        startDate = startDate,
                        enabled = state !is StartTripViewModel.UiState.Loading,
                        onQuick = model::setExpectedReturnIn,
                        onOther = model::chooseOtherReturnTime,
                        onStep = model::stepExpectedReturn,
                        onClear = model::clearExpectedReturn,
                    )
                }

                // ── Spät-Erfassung: Ankunft, Distanz und Motorzeit ──
                if (lateEntry) {
                    // The arrival fields mirror the start fields and use the same labels and
                    // placeholders, but they write through setEndDate and setEndTime.
                    val endDate by model.endDate.collectAsState()
                    val endTime by model.endTime.collectAsState()
                    val distanceKm by model.distanceKm.collectAsState()
                    val distanceError by model.distanceError.collectAsState()
                    Text(
                        text = stringResource(Res.string.start_arrival_title),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        OutlinedTextField(
                            value = endDate,
                            onValueChange = model::setEndDate,
                            label = { Text(stringResource(Res.string.start_date_label)) },
                            placeholder = {
                                Text(stringResource(Res.string.start_date_placeholder))
                            },
                            singleLine = true,
                            enabled = state !is StartTripViewModel.UiState.Loading,
                            modifier = Modifier.weight(1f),
                        )
                        OutlinedTextField(
                            value = endTime,
                            onValueChange = model::setEndTime,
                            label = { Text(stringResource(Res.string.start_time_label)) },
                            placeholder = {
                                Text(stringResource(Res.string.start_time_placeholder))
                            },
                            singleLine = true,
                            enabled = state !is StartTripViewModel.UiState.Loading,
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Distanz nur für Boote mit km-Erfassung.
                    if (Equipment.tracksKm(boat)) {
                        // isError and supportingText both key off distanceError, so the red hint
                        // line exists only while an error is present and vanishes once the model
                        // clears it.
                        OutlinedTextField(
                            value = distanceKm,
                            onValueChange = model::setDistanceKm,
                            label = { Text(stringResource(Res.string.start_distance_label)) },
                            placeholder = {
                                Text(stringResource(Res.string.start_distance_placeholder))
                            },
                            isError = distanceError != null,
                            supportingText = distanceError?.let { err ->
                                {
                                    // The error text uses the critical status colour rather than
                                    // the theme's error colour.
                                    Text(
                                        text = err.asString(),
                                        color = WhrfColors.statusCrit,
                                    )
                                }
                            },
                            singleLine = true,
                            enabled = state !is StartTripViewModel.UiState.Loading,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // The engine-time block is shown for every late entry, whether or not the boat
                    // tracks kilometres.
                    val engineTimeInput by model.engineTimeInput.collectAsState()
                    val meterReadingInput by model.meterReadingInput.collectAsState()
                    val meterStartInput by model.meterStartInput.collectAsState()
                    val engineTimeError by model.engineError.collectAsState()
                    val engineStartError by model.engineStartError.collectAsState()
                    val engineTime = model.engineTime
                    // The arguments are passed by position, so their order has to follow
                    // EngineTimeField's parameter order. Swapping two values of the same type
                    // would still compile.
                    EngineTimeField(
                        engineTime,
                        engineTimeInput,
                        model::setEngineTime,
                        meterReadingInput,
                        model::setMeterReading,
                        model.lastMeterReading,
                        engineTimeError,
                        state !is StartTripViewModel.UiState.Loading,
                        meterStartInput,
                        model::setMeterStartReading,
                        engineStartError,
                    )
                }

                // ── Obmann-Wahl ──
                // Nur bei mindestens zwei besetzten Sitzen und nicht für
                // Launches.
                val seatLabels = seats.map { it.label.asString() }
                // Only seats with a non-blank name become options, identified by seat position and
                // labelled "seat · name". Example: seats at positions 1, 2 and 3 with names "A",
                // "" and "B" give options for positions 1 and 3.
                val obmannOptions = seats.mapIndexedNotNull { idx, seat ->
                    val name = crewInputs[idx].text.trim()
                    if (name.isEmpty()) {
                        null
                    } else {
                        ObmannOption(seat.position, "${seatLabels[idx]} · $name")
                    }
                }
                // With only one filled seat, or on a launch, no obmann can be picked,
                // effectiveObmannPos becomes null and null is what submit receives.
                val canPickObmann = obmannOptions.size >= 2 && !model.isLaunch
                // Ungültige Auswahl (Sitz leer oder nicht mehr vorhanden)
                // fällt auf den Default zurück.
                val effectiveObmannPos: Int? = if (canPickObmann) {
                    // A stored choice counts only while its seat is still filled. obmannPos itself
                    // is not overwritten, so refilling that seat restores the earlier choice.
                    if (obmannPos != null && obmannOptions.any { it.position == obmannPos }) {
                        obmannPos
                    } else {
                        // defaultObmannPosition is reached only with at least two options, so it
                        // never returns null here.
                        defaultObmannPosition(seats, obmannOptions)
                    }
                } else null

                // Crew-Überschrift, rechts der Obmann-Hinweis.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = stringResource(Res.string.start_crew_title),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // The hint appears only when the obmann markers in the crew cells are active
                    // as well.
                    if (canPickObmann) {
                        Text(
                            text = stringResource(Res.string.start_obmann_hint),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }

                // Maximale Zuladung, falls gepflegt.
                val maxLoad = model.maxLoadKg
                // The line appears only when the model provides a value, which is passed as the
                // format argument of start_max_load.
                if (maxLoad != null) {
                    Text(
                        text = stringResource(Res.string.start_max_load, maxLoad),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                // Crew in zwei Spalten mit 12 dp Abstand.
                val crewEnabled = state !is StartTripViewModel.UiState.Loading
                // Seats are laid out two per row. Example: 5 seats give rowStart 0, 2 and 4, and
                // the last row holds seat 4 next to an empty spacer.
                for (rowStart in 0 until seats.size step 2) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The click lambda captures this row's seat and stores its position, not
                        // its index, matching how effectiveObmannPos is compared.
                        CrewSeatCell(
                            index = rowStart,
                            label = seatLabels[rowStart],
                            seatPosition = seats[rowStart].position,
                            crew = crewInputs,
                            members = members,
                            enabled = crewEnabled,
                            obmannActive = canPickObmann,
                            effectiveObmannPos = effectiveObmannPos,
                            onObmannSelect = { obmannPos = seats[rowStart].position },
                        )
                        val second = rowStart + 1
                        // An odd last seat gets a weighted Spacer, so it keeps half the width
                        // instead of stretching across the whole row.
                        if (second <= seats.lastIndex) {
                            CrewSeatCell(
                                index = second,
                                label = seatLabels[second],
                                seatPosition = seats[second].position,
                                crew = crewInputs,
                                members = members,
                                enabled = crewEnabled,
                                obmannActive = canPickObmann,
                                effectiveObmannPos = effectiveObmannPos,
                                onObmannSelect = { obmannPos = seats[second].position },
                            )
                        } else {
                            // Einzelner Sitz in der letzten Zeile: rechte
                            // Hälfte bleibt leer.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }

                Spacer(Modifier.height(8.dp))

                // ── Aktionen ──
                // Abbrechen und Primär-Button mit doppelter Breite.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Cancel only calls onClose. Nothing is submitted, and leaving the screen
                    // releases the boat and disposes the model through the effects at the top.
                    OutlinedButton(
                        onClick = onClose,
                        enabled = state !is StartTripViewModel.UiState.Loading,
                        modifier = Modifier.weight(1f),
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) {
                        Text(
                            text = stringResource(Res.string.start_cancel),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                    // toList passes a copy of the crew list, so edits made while the submit is
                    // running do not change what was sent. effectiveObmannPos is null whenever no
                    // obmann can be picked.
                    Button(
                        onClick = { model.submit(crewInputs.toList(), effectiveObmannPos, lateEntry) },
                        enabled = state !is StartTripViewModel.UiState.Loading,
                        modifier = Modifier.weight(2f),
                        shape = WhrfShape.control,
                        colors = busyButtonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary,
                            busy = state is StartTripViewModel.UiState.Loading,
                        ),
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) {
                        BusyButtonContent(state is StartTripViewModel.UiState.Loading) {
                            // Edit mode wins over late entry, so an edited late entry shows the
                            // save label.
                            val ctaLabel = when {
                                model.isEdit -> stringResource(Res.string.start_save)
                                lateEntry -> stringResource(Res.string.start_log_completed_trip)
                                else -> stringResource(Res.string.start_start_trip)
                            }
                            Text(
                                text = ctaLabel,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                }

                // The error box sits below the action buttons and renders nothing for any state
                // other than Error.
                ErrorBlock(state)
            }
        }

        // ── Bestätigungsdialog über der Card ──
        (state as? StartTripViewModel.UiState.Confirm)?.let { conf ->
            ConfirmOverlay(
                title = conf.title.asString(),
                message = conf.message.asString(),
                confirmLabel = conf.confirmLabel.asString(),
                cancelLabel = stringResource(Res.string.start_back),
                onConfirm = model::confirm,
                onCancel = model::dismissConfirm,
            )
        }

        // ── Sicherheitswarnung über der Card ──
        (state as? StartTripViewModel.UiState.SafetyWarning)?.let { warn ->
            SafetyWarningOverlay(
                warnings = warn.warnings,
                onStartAnyway = model::startAnyway,
                onCancel = model::dismissConfirm,
                qualificationWarnings = warn.qualificationWarnings,
            )
        }

        // ── Qualifikationssperre: harter Block, nur schließen ──
        (state as? StartTripViewModel.UiState.QualificationBlocked)?.let { blocked ->
            QualificationOverlay(
                title = stringResource(Res.string.qual_trip_blocked_title),
                intro = stringResource(Res.string.qual_trip_blocked_intro),
                footer = stringResource(Res.string.qual_trip_blocked_footer),
                issues = blocked.issues,
                onDismiss = model::dismissConfirm,
            )
        }
    }
}

/**
 * Kopfzeile: grüner Status-Punkt, daneben Klasse und darunter der
 * Bootsname.
 */
@Composable
private fun BoatHeader(name: String, boatClass: String) {
    // The dot is always the good-status green, whatever state the boat is in. The class is shown
    // small above the larger boat name.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Grüner Status-Punkt (8 dp).
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(WhrfColors.statusGood),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = boatClass,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = name,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

/**
 * Shown instead of the form when the boat cannot be resolved. It offers only the message and a
 * back button that calls onClose.
 */
@Composable
private fun NotFound(onClose: () -> Unit) {
    Text(
        text = stringResource(Res.string.start_boat_gone_back_to_list),
        color = WhrfColors.statusCrit,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(12.dp))
    Button(
        onClick = onClose,
        modifier = Modifier.fillMaxWidth(),
        shape = WhrfShape.control,
    ) { Text(stringResource(Res.string.start_back)) }
}

/**
 * Ziel-Label als „name (variantName)“; ohne Variante nur der Name.
 */
private fun destinationLabel(name: String, variantName: String?): String = if (variantName.isNullOrBlank()) {
    // Example: ("Lake", "North") gives "Lake (North)". ("Lake", " ") gives "Lake", because a blank
    // variant counts as none.
    name
} else {
    "$name ($variantName)"
}

/** Eine Crew-Zelle: Namensfeld für den Sitz [index] mit Obmann-Auswahl. */
@Composable
private fun RowScope.CrewSeatCell(
    index: Int,
    label: String,
    seatPosition: Int,
    crew: MutableList<StartTripViewModel.CrewInput>,
    members: List<Members>,
    enabled: Boolean,
    obmannActive: Boolean,
    effectiveObmannPos: Int?,
    onObmannSelect: () -> Unit,
) {
    // Typing keeps the text but clears the second CrewInput field, the one that picking fills with
    // member.id, so edited text no longer links to the picked member. Picking sets both the
    // display name and the id. The obmann marker shows only for a non-blank name while picking is
    // active, and it is matched by seat position.
    CrewMemberField(
        label = label,
        value = crew[index].text,
        onValueChange = { crew[index] = crew[index].copy(it, null) },
        onMemberPicked = { member ->
            crew[index] = StartTripViewModel.CrewInput(member.display_name, member.id)
        },
        members = members,
        enabled = enabled,
        showObmann = obmannActive && crew[index].text.trim().isNotEmpty(),
        isObmann = effectiveObmannPos == seatPosition,
        onObmannSelect = onObmannSelect,
        modifier = Modifier.weight(1f),
    )
}

/**
 * Draws the Error message in a box tinted at 12 % and bordered at 40 % of the critical colour,
 * clipped and bordered with the same container shape.
 */
@Composable
private fun ErrorBlock(state: StartTripViewModel.UiState) {
    if (state is StartTripViewModel.UiState.Error) {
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
                text = state.message.asString(),
                color = WhrfColors.statusCrit,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Vorgabe für den Obmann: belegter Steuersitz, sonst der letzte Sitz, falls
 * belegt, sonst der erste belegte Sitz.
 */
private fun defaultObmannPosition(
    seats: List<StartTripViewModel.Seat>,
    filled: List<ObmannOption>,
): Int? {
    // Priority order: an occupied cox seat first, then an occupied last seat, then the first
    // filled option. Example with positions 1, 2 and a cox at 3: filled {1, 3} gives 3; filled {1,
    // 2} gives 1, because the cox seat, which is also the last seat, is empty.
    if (filled.isEmpty()) return null
    // A set of positions for membership checks. Only positions matter here, not the labels.
    val filledPositions = filled.map { it.position }.toSet()
    // Steuersitz, falls belegt.
    seats.firstOrNull { it.role == CrewSlot.Role.COX }
        ?.let { if (it.position in filledPositions) return it.position }
    // Sonst der letzte Sitz, falls belegt.
    seats.lastOrNull()?.let { if (it.position in filledPositions) return it.position }
    // filled was built by walking the seats in order, so first() is the earliest filled seat in
    // seat order.
    return filled.first().position
}
