package app.caltetor.whrf.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Corner shapes for controls and containers. */
object WhrfShape {
    /**
     * WhrfTheme maps Material's extraSmall and small shapes to this.
     */
    val control = RoundedCornerShape(4.dp)
    val container = RoundedCornerShape(8.dp)
}
