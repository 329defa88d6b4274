/*
 * Renders a full-screen damage report form for one boat, backed by a DamageReportViewModel that
 * Koin builds with the boat id as a parameter. The screen collects the model's state, reporter
 * text, member list and catalog as Compose state, and calls dispose on the model when it leaves
 * composition. Inputs and buttons are disabled while a submission is Loading. A Success state
 * closes the screen, and an Error state shows a message block below the buttons. When the model
 * has no boat, the screen shows only the header and a not-available message with a close button.
 */
package app.caltetor.whrf.ui.damage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.caltetor.whrf.data.BoatClassUtil
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.damage_cancel
import app.caltetor.whrf.resources.damage_not_available
import app.caltetor.whrf.resources.damage_reporter_label
import app.caltetor.whrf.resources.damage_reporter_placeholder
import app.caltetor.whrf.resources.damage_submit
import app.caltetor.whrf.resources.damage_unknown_boat
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.busyButtonColors
import app.caltetor.whrf.ui.BusyButtonContent
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.trip.CrewMemberField

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/** Full-screen damage report for one boat: damaged items, incident details and reporter. */
@Composable
fun DamageReportScreen(
    boatId: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The boat id goes in as a Koin parameter, so the injected model is built for this particular
    // boat.
    val model = koinInject<DamageReportViewModel> { parametersOf(boatId) }
    // Keyed on the model instance, so the model is disposed when the screen leaves composition or
    // when a different instance replaces it.
    DisposableEffect(model) { onDispose { model.dispose() } }
    val state by model.state.collectAsState()
    val reporterText by model.reporterText.collectAsState()
    val members by model.members.collectAsState()
    val catalog by model.catalog.collectAsState()
    val boat = model.boat
    // Every state except Loading leaves the inputs enabled, including Error, so the user can edit
    // the form and submit again after a failure.
    val editable = state !is DamageReportViewModel.UiState.Loading

    // Close once the report is saved.
    LaunchedEffect(state) {
        // Runs each time state changes. Reacting inside an effect rather than directly in
        // composition keeps onClose from firing on every recomposition while the state stays
        // Success.
        if (state == DamageReportViewModel.UiState.Success) onClose()
    }

    // The whole box scrolls so the form stays reachable on short screens. The card below is capped
    // at 720dp wide and centred at the top.
    Box(
        modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopCenter,
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 720.dp).padding(24.dp),
            color = MaterialTheme.colorScheme.surface,
            shape = WhrfShape.container,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            Column(Modifier.padding(28.dp).fillMaxWidth(), Arrangement.spacedBy(20.dp)) {
                // With no boat, the header falls back to the unknown-boat string and uses an empty
                // class label.
                val name = boat?.name ?: stringResource(Res.string.damage_unknown_boat)
                val cls = boat?.let { BoatClassUtil.displayClass(it.boat_class, it.boat_kind) } ?: ""
                BoatHeader(name, cls)

                // A missing boat replaces the whole form with NotFound, so Submit cannot be
                // reached without a boat.
                if (boat == null) {
                    NotFound(onClose)
                } else {
                    // Both field groups receive the same model.form object and the shared editable
                    // flag.
                    DamagedItemsFields(model.form, catalog, editable)
                    IncidentFields(model.form, editable)
                    // Typing goes through setReporterText, which updates reporterText. Choosing
                    // one of the members goes through pickReporter.
                    CrewMemberField(
                        label = stringResource(Res.string.damage_reporter_label),
                        value = reporterText,
                        onValueChange = model::setReporterText,
                        onMemberPicked = model::pickReporter,
                        members = members,
                        enabled = editable,
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = stringResource(Res.string.damage_reporter_placeholder),
                    )
                    Spacer(Modifier.height(4.dp))
                    // Cancel has weight 1 and Submit has weight 2, so Submit gets two thirds of
                    // the width left after the 12dp gap.
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                        // Cancel is also disabled while Loading, so this button cannot close the
                        // screen during a submission.
                        OutlinedButton(
                            onClick = onClose,
                            enabled = editable,
                            shape = WhrfShape.control,
                            contentPadding = PaddingValues(vertical = 14.dp),
                            modifier = Modifier.weight(1f),
                        ) { Text(stringResource(Res.string.damage_cancel)) }
                        // The last argument to busyButtonColors tells it whether a submission is
                        // in flight. BusyButtonContent below receives the same check.
                        Button(
                            onClick = model::submit,
                            enabled = editable,
                            shape = WhrfShape.control,
                            colors = busyButtonColors(WhrfColors.statusCrit, WhrfColors.onFill, state is DamageReportViewModel.UiState.Loading),
                            contentPadding = PaddingValues(vertical = 14.dp),
                            modifier = Modifier.weight(2f),
                        ) {
                            BusyButtonContent(state is DamageReportViewModel.UiState.Loading) {
                                Text(stringResource(Res.string.damage_submit))
                            }
                        }
                    }
                    // Placed after the buttons. It emits nothing unless the state is Error.
                    ErrorBlock(state)
                }
            }
        }
    }
}

/**
 * Draws a small warning-coloured dot, then the class label above the semibold boat name. The text
 * column takes all of the remaining row width.
 */
@Composable
private fun BoatHeader(name: String, boatClass: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(WhrfColors.statusWarn),
        )
        Column(Modifier.weight(1f)) {
            Text(
                boatClass,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Shows an error-coloured message and a full-width button that calls onClose. The button reuses
 * the cancel label and, unlike the form's buttons, is never disabled.
 */
@Composable
private fun NotFound(onClose: () -> Unit) {
    Text(
        stringResource(Res.string.damage_not_available),
        color = WhrfColors.statusCrit,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(12.dp))
    Button(onClick = onClose, shape = WhrfShape.control, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(Res.string.damage_cancel))
    }
}

@Composable
private fun ErrorBlock(state: DamageReportViewModel.UiState) {
    // The early return emits no UI for any state other than Error, which also smart-casts state so
    // that message is accessible below.
    if (state !is DamageReportViewModel.UiState.Error) return
    // The box uses the critical colour at 12% alpha for its fill and 40% alpha for its border.
    // Clipping and the border share the container shape, so the fill matches the outline's
    // corners.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .background(WhrfColors.statusCrit.copy(alpha = 0.12f))
            .border(1.dp, WhrfColors.statusCrit.copy(alpha = 0.4f), WhrfShape.container)
            .padding(12.dp),
    ) {
        // The error message is resolved to display text during composition through asString.
        Text(
            state.message.asString(),
            color = WhrfColors.statusCrit,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
