package app.caltetor.whrf.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
internal actual fun PlatformBackHandler(enabled: Boolean, onBack: () -> Unit) {
    // While enabled is false, back presses are not intercepted and pass to other handlers.
    BackHandler(enabled = enabled, onBack = onBack)
}
