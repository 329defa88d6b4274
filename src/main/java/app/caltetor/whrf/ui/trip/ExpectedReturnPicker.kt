/*
 * Renders the expected-return picker for starting a trip. It shows a row of quick-pick hour
 * buttons with an "other" button and, once a return instant exists, a stepper row that displays
 * its local time and moves it by RETURN_STEP_MINUTES or clears it. The composable holds no state:
 * every value arrives as a parameter and every change leaves through a callback, so the caller
 * must pass new values back in for the screen to change. Selection is worked out from
 * expectedReturn and quickHours, and ChoiceButton shows it by swapping a filled button for an
 * outlined one.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.start_return_clear
import app.caltetor.whrf.resources.start_return_earlier
import app.caltetor.whrf.resources.start_return_hours
import app.caltetor.whrf.resources.start_return_later
import app.caltetor.whrf.resources.start_return_next_day
import app.caltetor.whrf.resources.start_return_other
import app.caltetor.whrf.resources.start_return_step
import app.caltetor.whrf.resources.start_return_title
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize
import app.caltetor.whrf.ui.trip.StartTripViewModel.Companion.RETURN_STEP_MINUTES
import kotlin.time.Instant
import org.jetbrains.compose.resources.stringResource

/** Quick-pick return offsets in hours; −/+ fine-tune the chosen time. */
private val QUICK_HOURS = listOf(1, 2, 3)

/**
 * The enabled flag applies to every button here at once. The startDate value is only compared as
 * text against the date that DateTimeFormat pulls from expectedReturn.
 */
@Composable
fun ExpectedReturnPicker(
    expectedReturn: Instant?,
    quickHours: Int?,
    startDate: String,
    enabled: Boolean,
    onQuick: (Int) -> Unit,
    onOther: () -> Unit,
    onStep: (Int) -> Unit,
    onClear: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            stringResource(Res.string.start_return_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A quick button is selected when quickHours equals its own hours, so at most one of
            // the three can be selected.
            QUICK_HOURS.forEach { hours ->
                ChoiceButton(
                    label = stringResource(Res.string.start_return_hours, hours),
                    selected = quickHours == hours,
                    enabled = enabled,
                    onClick = { onQuick(hours) },
                )
            }
            // "Other" is selected only when a return is set without a quick-pick hour. When both
            // values are null, no button in this row is selected.
            ChoiceButton(
                label = stringResource(Res.string.start_return_other),
                selected = expectedReturn != null && quickHours == null,
                enabled = enabled,
                onClick = onOther,
            )
        }

        // The stepper row exists only while expectedReturn is non-null. Once the caller sets it to
        // null, the whole row disappears.
        expectedReturn?.let { exact ->
            val iso = exact.toString()
            // A return on a different day than the start date is rendered
            // with the next-day label.
            val time = DateTimeFormat.localTimeOf(iso).orEmpty()
            // If localDateOf yields null, no day comparison is made and only the time is shown.
            val day = DateTimeFormat.localDateOf(iso)
            // The comparison is plain string equality after trimming startDate, so startDate must
            // use the same format that localDateOf returns. With surrounding spaces it still
            // matches, but with any other layout the next-day label always shows.
            val rendered = if (day != null && day != startDate.trim()) {
                stringResource(Res.string.start_return_next_day, time)
            } else {
                time
            }
            // These labels are resolved here because stringResource is composable and the
            // semantics lambdas below are not.
            val earlierLabel = stringResource(Res.string.start_return_earlier, RETURN_STEP_MINUTES)
            val laterLabel = stringResource(Res.string.start_return_later, RETURN_STEP_MINUTES)
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The step passed to onStep and the amount shown in both labels are the same
                // RETURN_STEP_MINUTES, so the spoken and visible amounts agree.
                OutlinedButton(
                    onClick = { onStep(-RETURN_STEP_MINUTES) },
                    modifier = Modifier
                        .defaultMinSize(minWidth = 88.dp, minHeight = WhrfSize.touchTarget)
                        .semantics(mergeDescendants = false) {
                            // This description stands in for the visible "−N" text, so screen
                            // readers hear a full phrase rather than a sign and a number.
                            contentDescription = earlierLabel
                        },
                    enabled = enabled,
                    shape = WhrfShape.control,
                ) { Text(stringResource(Res.string.start_return_step, "\u2212", RETURN_STEP_MINUTES)) }
                // The weight lets the time take all the width left between the buttons. The
                // widthIn minimum keeps it readable when the buttons crowd the row.
                Text(
                    rendered,
                    modifier = Modifier
                        .weight(1f)
                        .widthIn(min = 96.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                )
                OutlinedButton(
                    onClick = { onStep(RETURN_STEP_MINUTES) },
                    modifier = Modifier
                        .defaultMinSize(minWidth = 88.dp, minHeight = WhrfSize.touchTarget)
                        .semantics(mergeDescendants = false) {
                            contentDescription = laterLabel
                        },
                    enabled = enabled,
                    shape = WhrfShape.control,
                ) { Text(stringResource(Res.string.start_return_step, "+", RETURN_STEP_MINUTES)) }
                // Clear only calls onClear. The row stays visible until the caller passes a null
                // expectedReturn.
                TextButton(
                    onClick = onClear,
                    modifier = Modifier.defaultMinSize(minHeight = WhrfSize.touchTarget),
                    enabled = enabled,
                ) { Text(stringResource(Res.string.start_return_clear)) }
            }
        }
    }
}

/**
 * ChoiceButton is a RowScope extension so it can use weight(1f). With three quick hours plus
 * "other", each of the four buttons gets a quarter of the row.
 */
@Composable
private fun RowScope.ChoiceButton(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The selected semantics let accessibility services report the choice, which is otherwise
    // shown only by the button's fill.
    val modifier = Modifier
        .weight(1f)
        .defaultMinSize(minHeight = WhrfSize.touchTarget)
        .semantics(mergeDescendants = false) { this.selected = selected }
    // Both branches share this padding and modifier, so switching between the filled and outlined
    // button keeps the size the same.
    val padding = PaddingValues(horizontal = 8.dp, vertical = 12.dp)
    // Swapping the two button types is what draws the selection. Button is filled with the primary
    // colour, and OutlinedButton stays unfilled.
    if (selected) {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = WhrfShape.control,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            contentPadding = padding,
        ) {
            // With maxLines set to 1, a long translated label cannot make one button taller than
            // the others.
            Text(
                label,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    } else {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = WhrfShape.control,
            contentPadding = padding,
        ) {
            Text(
                label,
                maxLines = 1,
            )
        }
    }
}
