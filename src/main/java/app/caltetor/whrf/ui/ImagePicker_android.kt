package app.caltetor.whrf.ui

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import java.io.File

/** How long to watch for a system app launching before concluding it was blocked. */
internal const val BLOCKED_AFTER_MS = 1_500L

private const val IMAGE_TYPES = "image/*"

/**
 * Call in composition — returns a [PhotoSource] decided by [PhotoAppGate] from the installed apps
 * that handle an image GET_CONTENT request and from whether a launch was detected as blocked.
 * The picked image is read into a ByteArray and handed to [onImagePicked]; null when nothing was
 * picked, reading failed or the launch failed.
 */
@Composable
fun rememberImagePicker(onImagePicked: (ByteArray?) -> Unit): PhotoSource {
    val context = LocalContext.current
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            onResult = { uri ->
                val bytes =
                    uri?.let {
                        runCatching {
                            // openInputStream can return null as well as throw; either way bytes
                            // end up null.
                            context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() }
                        }.getOrNull()
                    }
                onImagePicked(bytes)
            },
        )
    // Installed handlers are looked up once and remembered.
    val apps = remember { appsFor(context, getContentIntent()) }
    val launch = rememberLaunchWatch()
    // Reading launch.blocked, which is Compose state, recomposes this when the watchdog flips it,
    // so the returned source can change after a launch.
    val decision = PhotoAppGate.decide(apps, launch.blocked)
    return decision.toSource {
        runCatching { launcher.launch(IMAGE_TYPES) }
            .onSuccess { launch.launched() }
            // Launch failed: resolve null instead of throwing.
            .onFailure { onImagePicked(null) }
    }
}

@Composable
fun rememberCameraCapture(onCaptured: (ByteArray?) -> Unit): PhotoSource {
    val context = LocalContext.current
    // One fixed file is reused for every capture; the result callback deletes it after each one.
    val target = remember { File(File(context.cacheDir, "damage_photos"), "capture.jpg") }
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            val bytes = if (saved) runCatching { target.readBytes() }.getOrNull() else null
            // Never leave the capture on disk — the ByteArray is the only copy that
            // outlives this moment.
            target.delete()
            onCaptured(bytes)
        }
    val apps =
        remember {
            // Without any camera feature, no handler lookup is done and the list is empty.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                appsFor(context, Intent(MediaStore.ACTION_IMAGE_CAPTURE))
            } else {
                emptyList()
            }
        }
    val launch = rememberLaunchWatch()
    val decision = PhotoAppGate.decide(apps, launch.blocked)
    return decision.toSource {
        // The parent directory is created just before each launch, because the result callback
        // deletes the file and the cache may be cleared.
        runCatching { launcher.launch(captureUri(context, target)) }
            .onSuccess { launch.launched() }
            // Launch failed: resolve null instead of throwing.
            .onFailure { onCaptured(null) }
    }
}

/**
 * Remembers a [LaunchWatch] bound to the lifecycle of the hosting context (if any) and a
 * composition coroutine scope; its blocked state feeds [PhotoAppGate].
 */
@Composable
private fun rememberLaunchWatch(): LaunchWatch {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    return remember { LaunchWatch(context, context.lifecycleOwner()?.lifecycle, scope) }
}

private fun getContentIntent(): Intent =
    Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(IMAGE_TYPES)

private fun PhotoAppGate.Decision.toSource(launch: () -> Unit): PhotoSource =
    when (this) {
        PhotoAppGate.Decision.UNAVAILABLE -> PhotoSource.Unavailable
        PhotoAppGate.Decision.NOT_ALLOWED -> PhotoSource.NotAllowed
        PhotoAppGate.Decision.READY -> PhotoSource.Ready(launch)
    }

/** True while the device is in Lock Task (kiosk) mode. */
internal fun Context.inLockTask(): Boolean {
    // With no ActivityManager, the device is treated as not in Lock Task.
    val state = getSystemService(ActivityManager::class.java)?.lockTaskModeState ?: return false
    return state != ActivityManager.LOCK_TASK_MODE_NONE
}

/**
 * Walks ContextWrapper.baseContext until it finds a LifecycleOwner. Returns null when the chain
 * ends in a plain Context.
 */
private fun Context.lifecycleOwner(): LifecycleOwner? {
    var ctx: Context = this
    while (true) {
        when (ctx) {
            is LifecycleOwner -> return ctx
            is ContextWrapper -> ctx = ctx.baseContext
            else -> return null
        }
    }
}

/** Content URI for [file] from the app's ".photos" FileProvider; creates the parent directory first. */
private fun captureUri(context: Context, file: File): Uri {
    file.parentFile?.mkdirs()
    // The authority is the package name plus ".photos"; it must match the declared FileProvider.
    return FileProvider.getUriForFile(context, "${context.packageName}.photos", file)
}

/**
 * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the ones an
 * implicit intent reaches.
 */
private fun appsFor(context: Context, intent: Intent): List<String> =
        context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            .map { it.activityInfo.packageName }
            .distinct()
