/*
 * Renders a full-screen modal that explains why starting a trip is risky. Each TripSafetyWarning
 * becomes a titled block, and each QualificationIssue is added through QualificationIssueBlock.
 * SafetyWarningOverlay owns the layout and the two exits. WarningBlock picks the localized title,
 * detail and optional gauge line for each warning subtype. clock formats instants as hour and
 * minute in the device's current time zone. The overlay keeps no state beyond its scroll position,
 * so when it appears and disappears is decided entirely by the caller through onStartAnyway and
 * onCancel.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.caltetor.whrf.data.TripSafetyWarning
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.safety_cancel
import app.caltetor.whrf.resources.safety_after_sunset_detail
import app.caltetor.whrf.resources.safety_after_sunset_title
import app.caltetor.whrf.resources.safety_before_sunrise_detail
import app.caltetor.whrf.resources.safety_before_sunrise_title
import app.caltetor.whrf.resources.safety_daylight_unknown_detail
import app.caltetor.whrf.resources.safety_daylight_unknown_title
import app.caltetor.whrf.resources.safety_footer
import app.caltetor.whrf.resources.safety_gauge_name
import app.caltetor.whrf.resources.safety_return_after_sunset_detail
import app.caltetor.whrf.resources.safety_return_after_sunset_title
import app.caltetor.whrf.resources.safety_start_anyway
import app.caltetor.whrf.resources.safety_title
import app.caltetor.whrf.resources.safety_water_level_high_detail
import app.caltetor.whrf.resources.safety_water_level_high_title
import app.caltetor.whrf.resources.safety_water_level_none_detail
import app.caltetor.whrf.resources.safety_water_level_stale_detail
import app.caltetor.whrf.resources.safety_water_level_stale_title
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.PlatformBackHandler
import app.caltetor.whrf.ui.dismissOnEscape
import app.caltetor.whrf.ui.theme.KioskIcons
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize

import kotlin.time.Instant

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.stringResource

// The pre-start safety modal: lists each warning (and, for water-level warnings, the gauge it reads
// from) before a trip starts, letting the crew go back or start anyway.
@Composable
fun SafetyWarningOverlay(
    warnings: List<TripSafetyWarning>,
    onStartAnyway: () -> Unit,
    onCancel: () -> Unit,
    qualificationWarnings: List<QualificationIssue> = emptyList(),
) {
    // The back gesture and the Escape key (via dismissOnEscape below) both route to onCancel, so
    // every dismissal other than the primary button means going back, never starting the trip.
    PlatformBackHandler { onCancel() }
    // A half-transparent black scrim fills the screen, and the card is centred on top of it.
    Box(
        Modifier
            .fillMaxSize()
            .dismissOnEscape(onCancel)
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center,
    ) {
        // padding comes after widthIn, so the 24dp margin is taken out of the 520dp cap. The
        // visible card is therefore at most 520 − 2×24 = 472dp wide, and clip and border are drawn
        // inside that margin.
        Surface(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .padding(24.dp)
                .clip(WhrfShape.container)
                .border(1.dp, WhrfColors.statusWarn, WhrfShape.container),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // verticalScroll keeps the footer and buttons reachable when many warnings would
            // overflow the screen height.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Icon(
                        KioskIcons.ExclamationTriangle,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = WhrfColors.statusWarn,
                    )
                    Text(
                        stringResource(Res.string.safety_title),
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
                // Trip warnings render first, in list order, then qualification issues. With both
                // lists empty, only the header, footer and buttons remain.
                warnings.forEach { WarningBlock(it) }
                qualificationWarnings.forEach { QualificationIssueBlock(it) }
                Text(
                    stringResource(Res.string.safety_footer),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Both buttons use weight(1f), so they split the row width equally. defaultMinSize
                // keeps each at least WhrfSize.touchTarget tall even if the text is short.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    OutlinedButton(
                        onClick = onCancel,
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = WhrfSize.touchTarget),
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) {
                        Text(
                            stringResource(Res.string.safety_cancel),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // This button only invokes onStartAnyway. Whether the trip actually starts,
                    // and whether the overlay closes, is left to the caller.
                    Button(
                        onClick = onStartAnyway,
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = WhrfSize.touchTarget),
                        shape = WhrfShape.control,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary,
                        ),
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) {
                        Text(
                            stringResource(Res.string.safety_start_anyway),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * title, detail and gaugeName are vals without initializers, so the compiler rejects the reads
 * below unless every branch assigns all three. A new warning subtype therefore needs its own
 * branch setting gaugeName, to null when no gauge applies.
 */
@Composable
private fun WarningBlock(warning: TripSafetyWarning) {
    val title: String
    val detail: String
    val gaugeName: String?
    when (warning) {
        is TripSafetyWarning.BeforeSunrise -> {
            title = stringResource(Res.string.safety_before_sunrise_title)
            // Both the sunrise time and the limit are passed through clock, so a sunrise at 06:42
            // with a limit of 07:12 appear as "06:42" and "07:12" in the localized sentence.
            detail = stringResource(
                Res.string.safety_before_sunrise_detail,
                clock(warning.sunrise),
                clock(warning.limit),
            )
            gaugeName = null
        }
        is TripSafetyWarning.AfterSunset -> {
            title = stringResource(Res.string.safety_after_sunset_title)
            detail = stringResource(
                Res.string.safety_after_sunset_detail,
                clock(warning.sunset),
                clock(warning.limit),
            )
            gaugeName = null
        }
        is TripSafetyWarning.ReturnAfterSunset -> {
            title = stringResource(Res.string.safety_return_after_sunset_title)
            // Only the limit is formatted here; this warning carries no sunset time into the text.
            detail = stringResource(Res.string.safety_return_after_sunset_detail, clock(warning.limit))
            gaugeName = null
        }
        // Matched without is, so DaylightUnknown is a single object with no fields. Both strings
        // are fixed, with no arguments.
        TripSafetyWarning.DaylightUnknown -> {
            title = stringResource(Res.string.safety_daylight_unknown_title)
            detail = stringResource(Res.string.safety_daylight_unknown_detail)
            gaugeName = null
        }
        is TripSafetyWarning.WaterLevelHigh -> {
            title = stringResource(Res.string.safety_water_level_high_title)
            // Value and threshold are inserted with toString, so 312 and 280 appear as plain "312"
            // and "280" with no grouping or unit formatting. measuredAt shows only its time of
            // day.
            detail = stringResource(
                Res.string.safety_water_level_high_detail,
                warning.valueCm.toString(),
                clock(warning.measuredAt),
                warning.thresholdCm.toString(),
            )
            gaugeName = warning.stationName
        }
        is TripSafetyWarning.WaterLevelStale -> {
            title = stringResource(Res.string.safety_water_level_stale_title)
            // With a timestamp, the stale text shows it through DateTimeFormat.shortLocal applied
            // to the instant's string form, not through clock. When measuredAt is null, there was
            // no reading, and the separate none-detail string is used instead.
            detail = warning.measuredAt
                ?.let { stringResource(Res.string.safety_water_level_stale_detail, DateTimeFormat.shortLocal(it.toString())) }
                ?: stringResource(Res.string.safety_water_level_none_detail)
            gaugeName = warning.stationName
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Text(detail, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
        // A null or blank station name hides the gauge line. The check also smart-casts gaugeName
        // to non-null for the string argument.
        if (!gaugeName.isNullOrBlank()) {
            Text(
                stringResource(Res.string.safety_gauge_name, gaugeName),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Converts the instant using the current system default zone on every call, then zero-pads both
 * fields, so 7:05 local time becomes "07:05". No date is shown, so a time on another day reads the
 * same as one today.
 */
private fun clock(instant: Instant): String {
    val dt = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    return "${dt.hour.toString().padStart(2, '0')}:${dt.minute.toString().padStart(2, '0')}"
}
