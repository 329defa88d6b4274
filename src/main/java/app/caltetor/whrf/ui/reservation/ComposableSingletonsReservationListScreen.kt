/*
 * Shares one composable lambda that looks up the booking_back string when composed, so the text
 * follows the current locale.
 */
package app.caltetor.whrf.ui.reservation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.booking_back
import org.jetbrains.compose.resources.stringResource

/**
 * The RowScope receiver lets the lambda be passed wherever row-scoped content is expected.
 */
internal object ComposableSingletonsReservationListScreen {
    // Label of the back button on the reservation list screen
    internal val backLabel: @Composable() (RowScope.() -> Unit) =
        {
            Text(stringResource(Res.string.booking_back))
        }
}
