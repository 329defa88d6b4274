package app.caltetor.whrf.ui

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.boats_reserved_from
import app.caltetor.whrf.resources.boats_reserved_now
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Date and time formatting helpers built on kotlinx-datetime.
 */
object DateTimeFormat {

    /**
     * Zero-pads to two digits: 7 becomes "07", and 12 stays "12".
     */
    private fun pad2(n: Int): String = if (n < 10) "0$n" else "$n"

    /** Current calendar year (UTC). */
    fun currentYear(): Int = Clock.System.now().toLocalDateTime(TimeZone.UTC).year

    /** Start of the current year as a UTC ISO instant. */
    fun currentYearStartIso(): String = "${currentYear()}-01-01T00:00:00Z"

    /**
     * `"2026-03-18"` → `"18.03.2026"` (`dd.MM.yyyy`). Input that does not
     * split into three parts is returned unchanged.
     */
    fun shortDate(isoDate: String): String {
        // The parts are not checked. "2026-3-8" gives "8.3.2026", and "a-b-c" gives "c.b.a".
        val p = isoDate.trim().split("-")
        return if (p.size == 3) "${p[2]}.${p[1]}.${p[0]}" else isoDate
    }

    // ---- Local clock + ISO instant ↔ local-field bridge -----

    /** The device’s current local date (`yyyy-MM-dd`). */
    fun nowLocalDate(): String = formatDate(nowLocal())

    /** The device’s current local clock time (`HH:mm`). */
    fun nowLocalTime(): String = formatTime(nowLocal())

    private fun nowLocal(): LocalDateTime =
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    private fun formatDate(dt: LocalDateTime): String =
        "${dt.year}-${pad2(dt.monthNumber)}-${pad2(dt.dayOfMonth)}"

    private fun formatTime(dt: LocalDateTime): String = "${pad2(dt.hour)}:${pad2(dt.minute)}"

    /** UTC ISO instant → LOCAL calendar date `yyyy-MM-dd`, or null if unparsable. */
    fun localDateOf(iso: String): String? = localParts(iso)?.let(::formatDate)

    /** UTC ISO instant → LOCAL clock time `HH:mm`, or null if unparsable. */
    fun localTimeOf(iso: String): String? = localParts(iso)?.let(::formatTime)

    /**
     * Any parse failure becomes null instead of throwing.
     */
    private fun localParts(iso: String): LocalDateTime? =
        runCatching { Instant.parse(iso).toLocalDateTime(TimeZone.currentSystemDefault()) }.getOrNull()

    /**
     * Local `yyyy-MM-dd` + `HH:mm` → canonical UTC ISO instant (`…Z`).
     * Accepts `HH:mm` and `HH:mm:ss`; returns null on any malformed input
     * instead of a crash.
     */
    fun localInputsToIso(date: String, time: String): String? =
        runCatching {
            val t = time.trim()
            // Exactly one colon means HH:mm, so ":00" is added. "14:30" becomes "14:30:00", and
            // "14:30:15" passes through unchanged.
            val hms = if (t.count { it == ':' } == 1) "$t:00" else t
            LocalDateTime.parse("${date.trim()}T$hms")
                .toInstant(TimeZone.currentSystemDefault())
                .toString()
        }.getOrNull()

    /**
     * Instant → LOCAL `dd.MM. HH:mm`; the raw ISO if unparsable, never a crash.
     */
    fun shortLocal(iso: String): String = runCatching {
        // The year is left out. With a UTC device zone, "2026-03-18T09:05:00Z" gives "18.03.
        // 09:05".
        val d = Instant.parse(iso).toLocalDateTime(TimeZone.currentSystemDefault())
        "${pad2(d.dayOfMonth)}.${pad2(d.monthNumber)}. ${pad2(d.hour)}:${pad2(d.minute)}"
    }.getOrDefault(iso)

    /**
     * A boat’s reservation line: a reservation whose start is not in the
     * future (or is unparsable) reads “reserved now”, a future one reads
     * “reserved from <when>”.
     */
    fun reservationText(iso: String): UiText {
        val start = runCatching { Instant.parse(iso) }.getOrNull()
        // A start equal to now also counts as "reserved now", as does an unparsable value.
        return if (start == null || start <= Clock.System.now()) {
            uiText(Res.string.boats_reserved_now)
        } else {
            uiText(Res.string.boats_reserved_from, shortLocal(iso))
        }
    }

}
