/*
 * Supplies a shared close icon for the alert strip, tinted with the secondary text color and given
 * no content description.
 */
package app.caltetor.whrf.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.caltetor.whrf.ui.theme.KioskIcons
import app.caltetor.whrf.ui.theme.WhrfColors

object ComposableSingletonsKioskAlertStripKt {
    /** Close icon of the alert strip. */
    internal val closeIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = KioskIcons.Close,
                contentDescription = null,
                tint = WhrfColors.textSecondary,
            )
        }
}
