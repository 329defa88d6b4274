/*
 * Renders the end-of-trip engine-time input as a stateless composable: the caller owns every text
 * value and error, and each edit goes straight back through the matching callback. In hour-meter
 * mode with a start-reading handler, it draws two equal fields in a row and returns early.
 * Otherwise the mode picks one full-width field, or nothing. When an error is present, its text
 * replaces the helper line under a field, in the theme's critical status colour.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.late_engine_end_label
import app.caltetor.whrf.resources.end_engine_reading_label
import app.caltetor.whrf.resources.end_engine_reading_last
import app.caltetor.whrf.resources.end_engine_reading_no_last
import app.caltetor.whrf.resources.end_engine_reading_placeholder
import app.caltetor.whrf.resources.end_engine_time_hint
import app.caltetor.whrf.resources.end_engine_time_label
import app.caltetor.whrf.resources.end_engine_time_placeholder
import app.caltetor.whrf.resources.late_engine_start_label
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.theme.WhrfColors
import org.jetbrains.compose.resources.stringResource

/**
 * The end-of-trip engine-time entry, switching on the equipment engine mode:
 * [Equipment.EngineTime.MANUAL] a run-time field; [Equipment.EngineTime.HOUR_METER]
 * optionally the start reading plus the meter reading; [Equipment.EngineTime.NONE] nothing.
 */
@Composable
fun EngineTimeField(
    mode: Equipment.EngineTime,
    runTime: String,
    onRunTimeChange: (String) -> Unit,
    meterReading: String,
    onMeterReadingChange: (String) -> Unit,
    lastReading: String?,
    error: UiText?,
    enabled: Boolean,
    // HOUR_METER start reading.
    startReading: String = "",
    onStartReadingChange: ((String) -> Unit)? = null,
    startError: UiText? = null,
) {
    // Built once and shared by the paired end-reading field and both single-field branches. It is
    // null when there is no error, so the single-field branches fall back to hint text through the
    // elvis operator, while the paired end field shows no supporting text at all.
    val errorSupporting: (@Composable () -> Unit)? = error?.let {
        { Text(it.asString(), color = WhrfColors.statusCrit) }
    }
    // HOUR_METER: when a start-reading handler is given, show start and end readings side by side.
    if (mode == Equipment.EngineTime.HOUR_METER && onStartReadingChange != null) {
        // Both fields use weight(1f), so each takes half the width left after the 12 dp gap. Top
        // alignment keeps the two boxes level even when the supporting text under one field runs
        // to more lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The start field takes its error only from startError, separate from the end-reading
            // error, so either half can be flagged on its own.
            OutlinedTextField(
                value = startReading,
                onValueChange = onStartReadingChange,
                modifier = Modifier.weight(1f),
                enabled = enabled,
                label = { Text(stringResource(Res.string.late_engine_start_label)) },
                placeholder = { Text(stringResource(Res.string.end_engine_reading_placeholder)) },
                isError = startError != null,
                supportingText = {
                    if (startError != null) {
                        Text(startError.asString(), color = WhrfColors.statusCrit)
                    } else {
                        // With no start error, the helper line shows the last known reading passed
                        // as the format argument (for example a lastReading of "1234.5"), or the
                        // no-last-reading message when lastReading is null.
                        Text(
                            if (lastReading != null) {
                                stringResource(Res.string.end_engine_reading_last, lastReading)
                            } else {
                                stringResource(Res.string.end_engine_reading_no_last)
                            },
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
            // The end field uses the shared error. Unlike the single hour-meter field, it has no
            // hint fallback, so in this layout the last-reading line appears only under the start
            // field.
            OutlinedTextField(
                value = meterReading,
                onValueChange = onMeterReadingChange,
                modifier = Modifier.weight(1f),
                enabled = enabled,
                label = { Text(stringResource(Res.string.late_engine_end_label)) },
                placeholder = { Text(stringResource(Res.string.end_engine_reading_placeholder)) },
                isError = error != null,
                supportingText = errorSupporting,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
        }
        // Returning here stops the when below from drawing a second end-reading field. HOUR_METER
        // reaches the when only if onStartReadingChange is null.
        return
    }
    when (mode) {
        // Manual run time passes no keyboardOptions, so it uses the default text keyboard. The
        // hint line shows unless there is an error.
        Equipment.EngineTime.MANUAL -> OutlinedTextField(
            value = runTime,
            onValueChange = onRunTimeChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(stringResource(Res.string.end_engine_time_label)) },
            placeholder = { Text(stringResource(Res.string.end_engine_time_placeholder)) },
            isError = error != null,
            supportingText = errorSupporting
                ?: { Text(stringResource(Res.string.end_engine_time_hint)) },
            singleLine = true,
        )
        // Single hour-meter field with a decimal keyboard. startReading and startError are ignored
        // in this branch.
        Equipment.EngineTime.HOUR_METER -> OutlinedTextField(
            value = meterReading,
            onValueChange = onMeterReadingChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(stringResource(Res.string.end_engine_reading_label)) },
            placeholder = { Text(stringResource(Res.string.end_engine_reading_placeholder)) },
            isError = error != null,
            supportingText = errorSupporting
                ?: {
                    Text(
                        if (lastReading != null) {
                            stringResource(Res.string.end_engine_reading_last, lastReading)
                        } else {
                            stringResource(Res.string.end_engine_reading_no_last)
                        },
                    )
                },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
        )
        // NONE emits nothing, so the passed values, error and callbacks all go unused.
        Equipment.EngineTime.NONE -> Unit
    }
}
