package app.caltetor.whrf.ui

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Android: the system "remove animations" switch is the global
 * `Settings.Global.ANIMATOR_DURATION_SCALE` — it reads 0 when the user disables
 * animations. Remembered per context; a later settings change is not picked up
 * until the context changes.
 */
@Composable
internal fun rememberReduceMotion(): Boolean {
    val context = LocalContext.current
    return remember(context) {
        // Falls back to 1f when the setting cannot be read, so animations count as on; only an
        // exact zero means reduced motion.
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f,
        ) == 0f
    }
}
