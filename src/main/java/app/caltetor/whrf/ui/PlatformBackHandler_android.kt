/*
 * Forwards Android system back presses to onBack via the androidx BackHandler, only while enabled.
 */
package app.caltetor.whrf.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
internal fun PlatformBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    BackHandler(enabled = enabled, onBack = onBack)
}
