@file:JvmName("ReservationsRepositoryKt")

package app.caltetor.whrf.data

import kotlin.time.Instant

/**
 * Whether a new reservation should become its boat's forecast next-reservation marker:
 *  - an unparseable start or end, or an end in the past, never moves it, and
 *  - a start that's EARLIER than the current forecast replaces it, so the marker always holds the
 *    nearest upcoming reservation. No (or an unparseable) current forecast counts as earlier.
 *
 * Compared as instants, not strings: a local-offset start ("2026-01-01T09:00:00+01:00") and a Z
 * current forecast ("2026-01-01T08:00:00Z") are the SAME moment but a raw string `<` misreads them.
 * Pure so the rule is unit-testable without a live SQLDelight database.
 */
fun nextReservationMoves(currentIso: String?, startIso: String, endIso: String, now: Instant): Boolean {
    val start = runCatching { Instant.parse(startIso) }.getOrNull() ?: return false
    val end = runCatching { Instant.parse(endIso) }.getOrNull() ?: return false
    // An end exactly at now still qualifies. A reservation already under way (start past, end
    // future) can become the marker.
    if (end < now) return false
    val currentStart = currentIso?.let { runCatching { Instant.parse(it) }.getOrNull() }
    // Equal instants don't replace the forecast. Example: current "08:00:00Z", new start
    // "09:00:00+01:00" gives false.
    return currentStart == null || start < currentStart
}
