/*
 * Shows the active session groups from SessionGroupRepository as a scrolling list of cards and
 * lets the user add a new one through an inline form at the top of that list. The repository's
 * activeGroups() flow is collected into Compose state, and every emission redraws the list. The
 * showForm flag switches the first list item between a "new" button and NewWanderfahrtForm. The
 * form checks its input locally and passes only trimmed, validated strings to onCreate. The screen
 * then starts repo.create on a background dispatcher and closes the form; the list changes only
 * when the flow next emits.
 */
package app.caltetor.whrf.ui.wanderfahrt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.caltetor.whrf.data.SessionGroupRepository
import app.caltetor.whrf.db.Session_groups
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.tour_back
import app.caltetor.whrf.resources.tour_cancel
import app.caltetor.whrf.resources.tour_new_button
import app.caltetor.whrf.resources.tour_create
import app.caltetor.whrf.resources.tour_empty
import app.caltetor.whrf.resources.tour_error_date_format
import app.caltetor.whrf.resources.tour_error_end_before_start
import app.caltetor.whrf.resources.tour_error_name_missing
import app.caltetor.whrf.resources.tour_to_label
import app.caltetor.whrf.resources.tour_name_label
import app.caltetor.whrf.resources.tour_from_label
import app.caltetor.whrf.resources.tour_new_title
import app.caltetor.whrf.resources.tour_title
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Tour management: list the active tours (session_groups) and create a new one
 * with a name and a start/end date. Date fields take YYYY-MM-DD, defaulting to
 * today, and are validated on save.
 */
@Composable
fun WanderfahrtScreen(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Koin resolves the repository each time this composes, so a SessionGroupRepository binding
    // must be registered before the screen is shown.
    val repo = koinInject<SessionGroupRepository>()
    // This scope is tied to this composition, so a create still running when the screen leaves
    // composition (for example after onClose) is cancelled with it.
    val scope = rememberCoroutineScope()
    // Until the flow's first emission, groups is the empty list, so the empty-state text can flash
    // briefly even when tours exist.
    val groups by repo.activeGroups().collectAsState(initial = emptyList())
    // Only this flag decides whether the form is composed; clearing it removes the form and
    // discards everything typed into it.
    var showForm by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // Top bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(Res.string.tour_title), style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
            )
            OutlinedButton(
                onClick = onClose,
                shape = WhrfShape.control,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) { Text(stringResource(Res.string.tour_back)) }
        }

        // The form or button is placed inside the LazyColumn rather than above it, so it scrolls
        // away with the list instead of pinning space at the top.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // This single leading item is always first, whatever the group list holds.
            item {
                if (showForm) {
                    // onCreate hides the form at once and does not wait for repo.create to finish.
                    // Nothing on this screen reports whether the write succeeded.
                    NewWanderfahrtForm(
                        onCancel = { showForm = false },
                        onCreate = { name, start, end ->
                            scope.launch(Dispatchers.Default) { repo.create(name, start, end) }
                            showForm = false
                        },
                    )
                } else {
                    Button(
                        onClick = { showForm = true },
                        modifier = Modifier.fillMaxWidth(),
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) { Text(stringResource(Res.string.tour_new_button)) }
                }
            }
            // The same text covers both "still loading" and "no active tours", because both show
            // up here as an empty list.
            if (groups.isEmpty()) {
                item {
                    Text(
                        stringResource(Res.string.tour_empty), style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(8.dp),
                    )
                }
            } else {
                // Keying by id keeps each row tied to its group when the flow emits a reordered or
                // longer list, so rows are not rebuilt by position.
                items(groups, key = { it.id }) { g -> WanderfahrtRow(g) }
            }
        }
    }
}

/**
 * Draws one group as a bordered card: its name on one line, then started_on and ended_on, each
 * formatted by DateTimeFormat.shortDate and joined by an en dash.
 */
@Composable
private fun WanderfahrtRow(g: Session_groups) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                g.name, style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
            )
            Text(
                "${DateTimeFormat.shortDate(g.started_on)} – ${DateTimeFormat.shortDate(g.ended_on)}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Keeps name, start, end and error in its own remembered state. Because the parent removes this
 * composable when hidden, reopening it starts again with an empty name and today's date in both
 * fields. onCreate is called only with input that passed every check.
 */
@Composable
private fun NewWanderfahrtForm(
    onCancel: () -> Unit,
    onCreate: (name: String, start: String, end: String) -> Unit,
) {
    var name by remember { mutableStateOf("") }
    // The date fields are plain text holding whatever nowLocalDate returns, and the user edits
    // them as free text.
    var start by remember { mutableStateOf(DateTimeFormat.nowLocalDate()) }
    var end by remember { mutableStateOf(DateTimeFormat.nowLocalDate()) }
    // Validation error from the last save attempt.
    var error by remember { mutableStateOf<StringResource?>(null) }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.primary, WhrfShape.container),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                stringResource(Res.string.tour_new_title), style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
            )
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.tour_name_label)) },
                singleLine = true,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                OutlinedTextField(
                    value = start,
                    onValueChange = { start = it },
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(Res.string.tour_from_label)) },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = end,
                    onValueChange = { end = it },
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(Res.string.tour_to_label)) },
                    singleLine = true,
                )
            }
            // The message stays visible until the next save attempt sets a new one; editing the
            // fields does not clear it.
            error?.let {
                Text(
                    stringResource(it), style = MaterialTheme.typography.bodyMedium,
                    color = WhrfColors.statusCrit,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // The checks run in order and stop at the first failure, so only one message shows
                // at a time.
                Button(
                    onClick = {
                        val trimmed = name.trim()
                        when {
                            // Because the name is trimmed first, a name made only of spaces counts
                            // as missing.
                            trimmed.isEmpty() ->
                                error = Res.string.tour_error_name_missing
                            // The format check must come before the ordering check, because
                            // comparing the strings only gives a meaningful result once both are
                            // valid YYYY-MM-DD dates.
                            !start.isIsoDate() || !end.isIsoDate() ->
                                error = Res.string.tour_error_date_format
                            // Zero-padded ISO dates sort as text in the same order as by date:
                            // "2024-09-30" < "2024-10-01" because '0' < '1' at index 5. Equal
                            // dates are not smaller, so a one-day tour whose start and end are
                            // both today passes.
                            end.trim() < start.trim() ->
                                error = Res.string.tour_error_end_before_start
                            else -> onCreate(trimmed, start.trim(), end.trim())
                        }
                    },
                    modifier = Modifier.weight(1f),
                    shape = WhrfShape.control,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = WhrfColors.statusGood,
                        contentColor = WhrfColors.onFill,
                    ),
                    contentPadding = PaddingValues(vertical = 14.dp),
                ) { Text(stringResource(Res.string.tour_create)) }
                // Cancel only asks the parent to hide the form, and the unsaved input is lost
                // along with it.
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f),
                    shape = WhrfShape.control,
                    contentPadding = PaddingValues(vertical = 14.dp),
                ) { Text(stringResource(Res.string.tour_cancel)) }
            }
        }
    }
}

/** True when the string is a YYYY-MM-DD ISO date. */
private fun String.isIsoDate(): Boolean {
    // Surrounding spaces are allowed because the string is trimmed, and the caller trims the same
    // way before passing the dates on. The length check runs first so the reads of s[4] and s[7]
    // cannot go past the end of a shorter string.
    val s = trim()
    // Checks shape first: ten characters, dashes at index 4 and 7, and only digits once the dashes
    // are removed. Then the date must exist, so month thirteen or 30 February is refused.
    return s.length == 10 && s[4] == '-' && s[7] == '-' && s.replace("-", "").all { it.isDigit() } &&
        runCatching { LocalDate.parse(s) }.isSuccess
}
