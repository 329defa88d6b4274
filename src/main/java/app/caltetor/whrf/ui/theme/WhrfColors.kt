package app.caltetor.whrf.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Dark kiosk palette. `statusCrit` and `statusMute` fill colors can't host small text, so
 * `statusCritText` / `statusMuteText` are lightened text-safe siblings.
 */
object WhrfColors {
    val surface950 = Color(0xFF0A0A0F)
    val surface900 = Color(0xFF111118)
    val surface800 = Color(0xFF151520)

    val brand = Color(0xFF4D8AFF)
    val brandPressed = Color(0xFF3A6FE0)
    /**
     * Text on brand or status fills uses the darkest surface, not white.
     */
    val onFill = surface950

    val border = Color(0xFF1F1F2C)
    val borderStrong = Color(0xFF2A2A3A)

    val textPrimary = Color(0xFFE5E5EE)
    val textSecondary = Color(0xFF9090A8)
    val textMuted = Color(0xFF82829C)
    val textDisabled = Color(0xFF60607A)

    val statusGood = Color(0xFF4ADE80)
    val statusInfo = Color(0xFF60A5FA)
    val statusWarn = Color(0xFFFACC15)
    val statusCrit = Color(0xFFEF4444)
    val statusMute = Color(0xFF6B7280)
    /**
     * These are private and reachable only through chipTextFor.
     */
    private val statusCritText = Color(0xFFF87171)
    private val statusMuteText = Color(0xFF9CA3AF)

    /** Text-safe ink for a [fill] color. */
    fun chipTextFor(fill: Color): Color = when (fill) {
        // This matches only the exact colour value. Any other shade falls through to else and is
        // used as its own text colour.
        statusCrit -> statusCritText
        statusMute -> statusMuteText
        else -> fill
    }
}
