package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.TripSafety
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The trip-safety rules decoded into one self-contained value: the daylight rule (per-day windows
 * plus the safety margins) and the water-level gauge reading with its threshold. [evaluate] turns
 * the current rules + "now" + start/return times into warnings.
 *
 * Both rules are optional — a disabled rule contributes no warning. When daylight is enabled but the
 * trip's day is missing from the tables, a [TripSafetyWarning.DaylightUnknown] is produced.
 */
data class TripSafetyRules(
    val daylight: Daylight?,
    val waterLevel: WaterLevel?,
) {
    /** Daylight tables plus margins. */
    data class Daylight(
        val sunriseMarginMinutes: Int,
        val sunsetMarginMinutes: Int,
        val days: List<Day>,
    )

    data class Day(val date: LocalDate, val sunrise: Instant, val sunset: Instant)

    /** The cached gauge reading plus its threshold. [reading] is null when no usable reading is known. */
    data class WaterLevel(
        val stationName: String,
        val thresholdCm: Int,
        val reading: Reading?,
    )

    data class Reading(val valueCm: Int, val measuredAt: Instant)

    /**
     * Compute the warnings for a trip starting at [startAt] (returning at [returnAt] when set),
     * evaluated "now" = [now], in the wall-clock [zone] the trip is entered in.
     */
    fun evaluate(
        startAt: Instant,
        now: Instant,
        zone: TimeZone,
        returnAt: Instant? = null,
    ): List<TripSafetyWarning> =
        daylightWarnings(startAt, returnAt, zone) + waterLevelWarnings(now)

    private fun daylightWarnings(
        startAt: Instant,
        returnAt: Instant?,
        zone: TimeZone,
    ): List<TripSafetyWarning> {
        val daylight = daylight ?: return emptyList()
        /**
         * The day is picked by the start's local date in [zone]. A return after midnight is still
         * checked against that day's sunset.
         */
        val date = startAt.toLocalDateTime(zone).date
        /**
         * If dates repeat, the first entry wins. A missing date, including one dropped while
         * decoding, yields DaylightUnknown.
         */
        val day = daylight.days.find { it.date == date }
            ?: return listOf(TripSafetyWarning.DaylightUnknown)

        /**
         * Margins narrow the window. Sunrise 06:00 with a 30-minute margin gives 06:30, and sunset
         * 20:00 with 15 minutes gives 19:45.
         */
        val sunriseLimit = day.sunrise + daylight.sunriseMarginMinutes.minutes
        val sunsetLimit = day.sunset - daylight.sunsetMarginMinutes.minutes
        /**
         * At most one daylight warning is returned, so a start outside the window hides a late
         * return. Comparisons are strict, so starting exactly on a limit passes.
         */
        return when {
            startAt < sunriseLimit ->
                listOf(TripSafetyWarning.BeforeSunrise(day.sunrise, sunriseLimit))
            startAt > sunsetLimit ->
                listOf(TripSafetyWarning.AfterSunset(day.sunset, sunsetLimit))
            returnAt != null && returnAt > sunsetLimit ->
                listOf(TripSafetyWarning.ReturnAfterSunset(day.sunset, sunsetLimit))
            else -> emptyList()
        }
    }

    private fun waterLevelWarnings(now: Instant): List<TripSafetyWarning> {
        val level = waterLevel ?: return emptyList()
        val reading = level.reading
            ?: return listOf(TripSafetyWarning.WaterLevelStale(null, level.stationName))
        return when {
            // Staleness is checked first, so an old reading never reports high. A reading exactly
            // six hours old still counts as fresh.
            now - reading.measuredAt > STALE_AFTER ->
                listOf(TripSafetyWarning.WaterLevelStale(reading.measuredAt, level.stationName))
            // A reading equal to the threshold counts as high.
            reading.valueCm >= level.thresholdCm ->
                listOf(
                    TripSafetyWarning.WaterLevelHigh(
                        reading.valueCm,
                        level.thresholdCm,
                        reading.measuredAt,
                        level.stationName,
                    ),
                )
            else -> emptyList()
        }
    }

    companion object {
        /** No rules at all — evaluates to no warnings. */
        val NONE = TripSafetyRules(daylight = null, waterLevel = null)

        /** Gauge readings older than this are "stale". */
        val STALE_AFTER = 6.hours

        /** Build the rules from the proto. Disabled rules decode to null; unparseable days are skipped. */
        fun fromProto(proto: TripSafety): TripSafetyRules {
            val daylight = if (proto.daylight_enabled) {
                Daylight(
                    sunriseMarginMinutes = proto.sunrise_margin_minutes,
                    sunsetMarginMinutes = proto.sunset_margin_minutes,
                    days = proto.daylight_days.mapNotNull { day ->
                        val date = runCatching { LocalDate.parse(day.date) }.getOrNull()
                        val sunrise = day.sunrise
                        val sunset = day.sunset
                        // A day missing its date or either time is dropped instead of failing the
                        // whole decode.
                        if (date == null || sunrise == null || sunset == null) {
                            null
                        } else {
                            Day(date, sunrise.toKotlin(), sunset.toKotlin())
                        }
                    },
                )
            } else null

            val waterLevel = if (proto.water_level_enabled) {
                // A gauge reading without measured_at decodes to a null reading, which evaluates
                // as stale.
                WaterLevel(
                    stationName = proto.gauge_station_name,
                    thresholdCm = proto.water_level_threshold_cm,
                    reading = proto.gauge_reading?.let { gauge ->
                        gauge.measured_at?.let { at -> Reading(gauge.value_cm, at.toKotlin()) }
                    },
                )
            } else null

            return TripSafetyRules(daylight = daylight, waterLevel = waterLevel)
        }

        private fun java.time.Instant.toKotlin(): Instant =
            Instant.fromEpochSeconds(epochSecond, nano.toLong())
    }
}
