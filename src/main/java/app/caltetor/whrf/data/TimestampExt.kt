package app.caltetor.whrf.data

import kotlin.time.ExperimentalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

/** Format a Wire `java.time.Instant` as ISO-8601. */
fun isoOf(ts: java.time.Instant): String {
    // Seconds plus nano-of-second keep full precision, and toString renders UTC with a trailing Z.
    val kt = kotlin.time.Instant.fromEpochSeconds(ts.epochSecond, ts.nano.toLong())
    return kt.toString()
}

/** Extension form of [isoOf]. */
@JvmName("isoOfReceiver")
fun java.time.Instant.isoOf(): String = isoOf(this)

/** Parse ISO-8601 into a Wire-shaped `java.time.Instant`. */
fun timestampFromIso(iso: String): java.time.Instant {
    // parse throws on text that is not ISO-8601.
    val parsed = kotlin.time.Instant.parse(iso)
    return java.time.Instant.ofEpochSecond(parsed.epochSeconds, parsed.nanosecondsOfSecond.toLong())
}

/** Wire-shaped current instant. */
fun nowAsTimestamp(): java.time.Instant {
    // Seconds and nanos are split out so sub-second precision survives.
    val now = kotlin.time.Clock.System.now()
    return java.time.Instant.ofEpochSecond(now.epochSeconds, now.nanosecondsOfSecond.toLong())
}

/**
 * Current device-zone UTC offset in seconds at [at], defaulting to now.
 */
@OptIn(ExperimentalTime::class)
fun deviceUtcOffsetSeconds(at: kotlin.time.Instant = kotlin.time.Clock.System.now()): Int =
    TimeZone.currentSystemDefault().offsetAt(at).totalSeconds
