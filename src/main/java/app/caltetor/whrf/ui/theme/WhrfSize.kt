package app.caltetor.whrf.ui.theme

import androidx.compose.ui.unit.dp

/** Custom layout tokens: minimum size of a touchable control. */
object WhrfSize {
    /**
     * Matches Material's 48dp minimum accessible touch target.
     */
    val touchTarget = 48.dp
}
