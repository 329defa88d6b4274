/*
 * Holds one reusable composable lambda that shows the localized back-button text, typed with a
 * RowScope receiver so it can fill a button's row-shaped content slot.
 */
package app.caltetor.whrf.ui.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.stats_back
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsStatistikScreenKt {
    /** Label of the statistics screen's back button. */
    val backButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.stats_back))
    }
}
