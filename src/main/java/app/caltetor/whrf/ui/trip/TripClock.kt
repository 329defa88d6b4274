package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.start_clock_hours_ahead
import app.caltetor.whrf.resources.start_clock_hours_behind
import app.caltetor.whrf.resources.start_clock_minutes_ahead
import app.caltetor.whrf.resources.start_clock_minutes_behind
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiPlural
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

/**
 * The device-clock checks for trip start and end times.
 */
object TripClock {
    /** An instant further than this past "now" counts as too far in the future. */
    val FUTURE_TOLERANCE = 5.toDuration(DurationUnit.MINUTES)

    /** A skew past this is worth a warning. */
    val SKEW_WARNING = 5.toDuration(DurationUnit.MINUTES)

    /** An ISO-8601 instant as stored on a trip row; null or malformed input parses to null. */
    fun parse(iso: String?): Instant? = iso?.let { runCatching { Instant.parse(it) }.getOrNull() }

    /** True when [iso] lies further in the future than [FUTURE_TOLERANCE] allows. */
    fun tooFarInFuture(
        iso: String,
        now: Instant,
    ): Boolean = parse(iso)?.let { it > now + FUTURE_TOLERANCE } ?: false

    /** True when both instants parse and [endIso] precedes [startIso]. */
    fun endsBeforeStart(
        startIso: String,
        endIso: String,
    ): Boolean {
        // An unparseable start or end is not reported as out of order.
        val start = parse(startIso) ?: return false
        val end = parse(endIso) ?: return false
        return end < start
    }

    /** True when [skew] is large enough to surface a clock warning. */
    fun skewTooLarge(skew: Duration?): Boolean = skew != null && skew.absoluteValue > SKEW_WARNING

    /** A localized skew span, e.g. "47 minutes behind" / "3 hours ahead". */
    fun skewText(skew: Duration): UiText {
        // Seconds are dropped: 59 seconds of skew shows as 0 minutes.
        val minutes = skew.absoluteValue.inWholeMinutes.toInt()
        // Positive skew reads as "behind". Zero skew falls to "ahead" with 0 minutes.
        val behind = skew.isPositive()
        // From 120 minutes on, whole hours are shown, truncated. 179 minutes gives 2 hours and 119
        // stays as minutes, so the hours text never shows fewer than 2.
        return if (minutes >= 120) {
            val hours = minutes / 60
            uiPlural(
                if (behind) Res.plurals.start_clock_hours_behind else Res.plurals.start_clock_hours_ahead,
                hours,
                hours,
            )
        } else {
            uiPlural(
                if (behind) Res.plurals.start_clock_minutes_behind else Res.plurals.start_clock_minutes_ahead,
                minutes,
                minutes,
            )
        }
    }
}
