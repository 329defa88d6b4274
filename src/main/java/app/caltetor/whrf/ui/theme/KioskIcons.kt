/*
 * Exposes a fixed set of outline icons as ImageVector values. Each is built once, when the object
 * is first used, by passing a name and an SVG path string to heroicon. Callers read the properties
 * directly and nothing changes afterward.
 */
package app.caltetor.whrf.ui.theme

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Heroicons ("24/outline" style) rendered as [ImageVector]. Only the icons the kiosk needs.
 * Stroke is drawn at a fixed 1.5 viewport units.
 */
object KioskIcons {
    /**
     * Paths are stroked, not filled, so a string of moves and lines is enough: here a 15-unit
     * vertical stroke from y 4.5 to 19.5, then a relative move to 19.5,12 and a 15-unit horizontal
     * stroke, crossing at the 12,12 center.
     */
    val Plus: ImageVector = heroicon("Plus", "M12 4.5v15m7.5-7.5h-15")
    val Minus: ImageVector = heroicon("Minus", "M5 12h14")
    val Close: ImageVector = heroicon("Close", "M6 18 18 6M6 6l12 12")
    val Check: ImageVector = heroicon("Check", "m4.5 12.75 6 6 9-13.5")
    val ChevronUp: ImageVector = heroicon("ChevronUp", "m4.5 15.75 7.5-7.5 7.5 7.5")
    val ChevronDown: ImageVector = heroicon("ChevronDown", "m19.5 8.25-7.5 7.5-7.5-7.5")
    val Backspace: ImageVector = heroicon("Backspace", "M10.5 19.5 3 12m0 0 7.5-7.5M3 12h18")
    /**
     * One string may hold several subpaths, here a check mark followed by a radius-9 circle drawn
     * as two arcs.
     */
    val CheckCircle: ImageVector = heroicon(
        "CheckCircle",
        "M9 12.75 11.25 15 15 9.75M21 12a9 9 0 1 1-18 0 9 9 0 0 1 18 0Z",
    )
    val ExclamationTriangle: ImageVector = heroicon(
        "ExclamationTriangle",
        "M12 9v3.75m-9.303 3.376c-.866 1.5.217 3.374 1.948 3.374h14.71c1.73 0 2.813-1.874 1.948-3.374L13.949 3.378c-.866-1.5-3.032-1.5-3.898 0L2.697 16.126ZM12 15.75h.007v.008H12v-.008Z",
    )
    val Refresh: ImageVector = heroicon(
        "Refresh",
        "M16.023 9.348h4.992v-.001M2.985 19.644v-4.992m0 0h4.992m-4.993 0 3.181 3.183a8.25 8.25 0 0 0 13.803-3.7M4.031 9.865a8.25 8.25 0 0 1 13.803-3.7l3.181 3.182m0-4.991v4.99",
    )
}
