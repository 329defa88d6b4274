package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.end_engine_reading_below_last
import app.caltetor.whrf.resources.end_engine_reading_format
import app.caltetor.whrf.resources.end_engine_reading_missing
import app.caltetor.whrf.resources.end_engine_time_format
import app.caltetor.whrf.resources.end_engine_time_missing
import app.caltetor.whrf.resources.late_engine_reading_below_start
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText
import kotlin.ranges.coerceAtLeast
import kotlin.time.Instant

/**
 * Pure, Compose-free parsers for the Engine form. No `kotlinx.datetime.Clock`
 * here — suggestions derive from the caller's entered input, not from "now".
 *
 * Error strings are localized `UiText` resources.
 */
object EngineTimeInput {

    /** Engine-hour jumps above this on one entry ask for confirmation. */
    const val JUMP_CONFIRM_HOURS = 24.0

    sealed class RunTime {
        /** Canonical minutes. */
        data class Ok(val minutes: Int) : RunTime()
        data class Invalid(val message: UiText) : RunTime()
    }

    sealed class Reading {
        data class Ok(val normalised: String, val needsConfirmation: Boolean) : Reading()
        data class Invalid(val message: UiText) : Reading()
    }

    /**
     * H[:MM] — 1–3 hour digits, optionally followed by exactly 2 minute digits
     * (00–59). Surrounding whitespace is trimmed, nothing else (no sign, spaces
     * within, decimals).
     */
    private val DURATION = Regex("""^(\d{1,3})(?::([0-5]\d))?$""")

    /**
     * Non-negative fixed point of up to 6 integer digits with an optional
     * single fraction digit after a `.` or `,` separator. Stored values are
     * normalised to `.`.
     */
    private val READING = Regex("""^\d{1,6}([.,]\d)?$""")

    /** "[H]H:MM" from a minute count (non-negative ints, negatives floor to 0). */
    fun formatDuration(minutes: Int): String {
        val m = minutes.coerceAtLeast(0)
        // Example: 125 minutes gives "2:05"; minutes are always padded to two digits, hours are
        // not.
        return "${m / 60}:${(m % 60).toString().padStart(2, '0')}"
    }

    /**
     * Suggested run time for an entry's engine-time field, derived from the
     * entry's typed start/end — never from the wall clock.
     * A missing start prefills "0:00".
     */
    fun prefill(start: Instant?, end: Instant): String {
        // A start of 10:00 and end of 12:30 gives 150, shown as "2:30". An end before the start
        // gives negative minutes, which formatDuration shows as "0:00".
        val minutes = start?.let { end.minus(it).inWholeMinutes.toInt() } ?: 0
        return formatDuration(minutes)
    }

    /** Empty → required error; malformed → format error; 0:00 is valid. */
    fun parseDuration(raw: String): RunTime {
        val s = raw.trim()
        if (s.isEmpty()) return RunTime.Invalid(
            uiText(Res.string.end_engine_time_missing),
        )
        val match = DURATION.matchEntire(s) ?: return RunTime.Invalid(
            uiText(Res.string.end_engine_time_format),
        )
        val hours = match.groupValues[1].toInt()
        // An absent optional group yields "" in groupValues, not null, so ifEmpty maps it to null.
        // Example: "1:30" gives 90.
        val minutes = match.groupValues[2].ifEmpty { null }
            ?.let { hours * 60 + it.toInt() } ?: hours
        return RunTime.Ok(minutes)
    }

    /**
     * Blank → required error. Below [lastReading] → hard block; equality is
     * allowed. The needs-confirmation flag compares entered-minus-prior against
     * [JUMP_CONFIRM_HOURS]; without a usable [lastReading] it never flags.
     * Normalises ',' to '.' on success.
     */
    fun parseReading(raw: String, lastReading: String?): Reading {
        val s = raw.trim()
        if (s.isEmpty()) return Reading.Invalid(
            uiText(Res.string.end_engine_reading_missing),
        )
        // The pattern allows no sign, so every accepted value is non-negative.
        if (!READING.matches(s)) return Reading.Invalid(
            uiText(Res.string.end_engine_reading_format),
        )

        val normalised = s.replace(',', '.')
        val value = normalised.toDouble()
        // An unparsable lastReading counts as absent, so it neither blocks nor flags.
        val floor = lastReading?.toDoubleOrNull()
        // floor is non-null only when lastReading is, so the !! cannot fail here.
        if (floor != null && value < floor) return Reading.Invalid(
            uiText(Res.string.end_engine_reading_below_last, displayReading(lastReading!!)),
        )
        // With a last reading of 100.0, 124.5 flags (24.5 > 24), but exactly 124.0 does not.
        return Reading.Ok(normalised, floor != null && value - floor > JUMP_CONFIRM_HOURS)
    }

    /** German display: stored "." → shown ",". */
    fun displayReading(reading: String): String = reading.replace('.', ',')

    /**
     * Late-entry pair rules: both fields required, format checked like
     * normal entries, END >= START (equality allowed). Compared numerically.
     * Surrounding whitespace is trimmed (same contract as
     * [parseDuration]/[parseReading]) and stored values are normalised to
     * canonical "." separators.
     */
    sealed class LateReadings {
        data class Ok(val start: String, val end: String) : LateReadings()
        data class Invalid(val startError: UiText?, val endError: UiText?) : LateReadings()
    }

    /**
     * Without a prior reading there is no lower bound, and needsConfirmation is always false.
     */
    fun parseLateReading(raw: String): Reading = parseReading(raw, lastReading = null)

    fun parseLateReadings(rawStart: String, rawEnd: String): LateReadings {
        val start = parseLateReading(rawStart)
        val end = parseLateReading(rawEnd)
        var startError: UiText? = null
        var endError: UiText? = null
        if (start is Reading.Invalid) startError = start.message
        if (end is Reading.Invalid) endError = end.message
        // The order check only runs when both values parse. A malformed end keeps its format
        // error.
        if (start is Reading.Ok && end is Reading.Ok &&
            end.normalised.toDouble() < start.normalised.toDouble()
        ) {
            endError = uiText(Res.string.late_engine_reading_below_start, displayReading(start.normalised))
        }
        return if (startError != null || endError != null) {
            LateReadings.Invalid(startError, endError)
        } else {
            // Reaching this branch means neither side is Invalid, so both casts hold.
            LateReadings.Ok((start as Reading.Ok).normalised, (end as Reading.Ok).normalised)
        }
    }
}
