/*
 * Shares one composable lambda that looks up the recent_back string when composed, so the text
 * follows the current locale.
 */
package app.caltetor.whrf.ui.recent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.recent_back
import org.jetbrains.compose.resources.stringResource

/**
 * Held as a val in an object, so a single lambda instance serves every caller.
 */
internal object ComposableSingletonsRecentTripsScreen {
    // Label of the back button on the recent trips screen
    internal val backButtonLabel: @Composable() (RowScope.() -> Unit) =
        {
            Text(stringResource(Res.string.recent_back))
        }
}
