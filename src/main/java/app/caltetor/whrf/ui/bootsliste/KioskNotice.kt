package app.caltetor.whrf.ui.bootsliste

import androidx.compose.ui.graphics.Color

/**
 * A kiosk notice text with an optional [accent] colour (`null`: no accent).
 */
internal data class KioskNotice(
    val text: String,
    val accent: Color? = null,
)
