/*
 * Models the warnings a trip check can raise, about daylight timing and river water levels. Each
 * subtype passes its own fixed kind string to the base class, so the warning type can be read
 * without matching on the subtype.
 */
package app.caltetor.whrf.data

import kotlin.time.Instant

sealed class TripSafetyWarning(val kind: String) {
    data class AfterSunset(val sunset: Instant, val limit: Instant) : TripSafetyWarning("after_sunset")
    data object DaylightUnknown : TripSafetyWarning("daylight_unknown")
    data class BeforeSunrise(val sunrise: Instant, val limit: Instant) : TripSafetyWarning("before_sunrise")
    data class ReturnAfterSunset(val sunset: Instant, val limit: Instant) : TripSafetyWarning("return_after_sunset")
    data class WaterLevelHigh(val valueCm: Int, val thresholdCm: Int, val measuredAt: Instant, val stationName: String) : TripSafetyWarning("water_level_high")
    /**
     * The reading time is nullable, so a stale warning can still be raised when the station has no
     * known measurement time.
     */
    data class WaterLevelStale(val measuredAt: Instant?, val stationName: String) : TripSafetyWarning("water_level_stale")
}
