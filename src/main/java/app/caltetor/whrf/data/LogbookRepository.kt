package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.CrewRole

/**
 * Verschmilzt die Warnungen zur kommagetrennten Spalte (ohne leere und
 * doppelte Einträge); null, wenn keine bleibt.
 */
fun joinWarnings(kinds: List<String>): String? =
    kinds.filter { it.isNotBlank() }.distinct()
        .takeIf { it.isNotEmpty() }?.joinToString(",")

/**
 * Counterpart of joinWarnings. Null gives an empty list, and items are trimmed with blanks
 * dropped.
 */
fun splitWarnings(stored: String?): List<String> =
    stored?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

internal fun roleToString(role: CrewSlot.Role): String = role.name.lowercase()

/**
 * Matching ignores case, and unknown strings fall back to ROWER.
 */
internal fun roleFromString(s: String): CrewRole = when (s.lowercase()) {
    "passenger" -> CrewRole.CREW_ROLE_PASSENGER
    "stroke" -> CrewRole.CREW_ROLE_STROKE
    "cox" -> CrewRole.CREW_ROLE_COX
    "rower" -> CrewRole.CREW_ROLE_ROWER
    else -> CrewRole.CREW_ROLE_ROWER
}
