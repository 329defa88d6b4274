package app.caltetor.whrf.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launch watchdog: after an intent is launched while in Lock Task, a system app that started
 * pauses or stops this Activity within [BLOCKED_AFTER_MS]; when that doesn't happen, the launch
 * is treated as blocked.
 */
internal class LaunchWatch(
    private val context: Context,
    private val lifecycle: Lifecycle?,
    private val scope: CoroutineScope,
) {
    var blocked by mutableStateOf(false)
        private set

    fun launched() {
        // Without a lifecycle nothing is watched, so blocked never becomes true.
        val lifecycle = this.lifecycle ?: return
        // Only watched while in Lock Task; a pause or stop within the window means the
        // launched app came to the front.
        if (!context.inLockTask()) return
        // Set by the observer and read once the delay has passed.
        var left = false
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP)
                    left = true
            }
        lifecycle.addObserver(observer)
        scope.launch {
            delay(BLOCKED_AFTER_MS)
            lifecycle.removeObserver(observer)
            // blocked only ever goes from false to true; this instance never resets it.
            if (!left) blocked = true
        }
    }
}
