package app.caltetor.whrf.android

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.caltetor.whrf.ui.WhrfApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Extend the drawing area under the status bar + nav bar, so content drawn
        // there isn't clipped by the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible, so the kiosk screen never sleeps.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Runs before setContent, so the pinned state is already attempted when the UI first
        // appears.
        startLockTaskIfAllowed()
        requestPodPermissions()
        setContent {
            WhrfApp()
        }
    }

    /**
     * Ask for the pod-discovery permissions — BLE scan + connect on API 31+,
     * location on older. Requested once at startup, and only for the permissions
     * not yet granted.
     */
    @Suppress("DEPRECATION")
    private fun requestPodPermissions() {
        // From API 31 BLE scanning has its own runtime permissions; below that it needs fine
        // location instead.
        val perms = if (android.os.Build.VERSION.SDK_INT >= 31) {
            arrayOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
            )
        } else {
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val missing = perms.filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // Already granted permissions are left out, so with all granted no dialog is shown.
        if (missing.isNotEmpty()) requestPermissions(missing.toTypedArray(), POD_PERMISSIONS_REQUEST)
    }

    /**
     * Pin the app on-screen as a kiosk when this package is on the Lock Task
     * allowlist. Any failure of startLockTask() is ignored.
     */
    private fun startLockTaskIfAllowed() {
        // No policy or activity service means pinning is impossible; skip quietly.
        val dpm = getSystemService(DevicePolicyManager::class.java) ?: return
        val am = getSystemService(ActivityManager::class.java) ?: return
        if (!dpm.isLockTaskPermitted(packageName)) return
        // Already pinned → don't re-assert.
        if (am.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE) return
        // runCatching means onCreate still reaches setContent when pinning throws.
        runCatching { startLockTask() }
    }

    private companion object {
        /**
         * Only needs to be distinct from other request codes used by this activity.
         */
        const val POD_PERMISSIONS_REQUEST = 41
    }
}
