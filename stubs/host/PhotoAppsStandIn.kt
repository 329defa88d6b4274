/*
 * The host's stand-in for the tablet's camera and gallery apps (Robolectric has neither): [install]
 * makes one app of each kind known to the package manager (and the camera feature present), and
 * [answer] plays the app the kiosk started for a result: the camera writes a generated JPEG larger
 * than the app keeps to the URI the app passed in EXTRA_OUTPUT (IMAGE_CAPTURE); the gallery hands
 * back the file URI of a small generated PNG (GET_CONTENT). Run after each step (KioskSteps).
 */
package app.caltetor.whrf.stubs.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import org.robolectric.Shadows.shadowOf

object PhotoAppsStandIn {
    private val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    private val gallery = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")

    fun install(context: Context) {
        val pm = shadowOf(context.packageManager)
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        pm.addResolveInfoForIntent(camera, app("com.example.camera"))
        pm.addResolveInfoForIntent(gallery, app("com.example.gallery"))
    }

    private fun app(pkg: String) = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Pick" } }

    /** Answers every picker intent the activity has started for a result. */
    fun answer(activity: Activity) {
        val shadow = shadowOf(activity)
        while (true) {
            val started = shadow.peekNextStartedActivityForResult() ?: return
            val intent = started.intent
            if (intent.action != camera.action && intent.action != gallery.action) return
            shadow.nextStartedActivityForResult
            val data = if (intent.action == camera.action) {
                @Suppress("DEPRECATION")
                val out = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                activity.contentResolver.openOutputStream(out)!!.use { image(2400, 1800, Bitmap.CompressFormat.JPEG).let(it::write) }
                null
            } else {
                val file = File(activity.cacheDir, "gallery/boat.png").apply { parentFile!!.mkdirs() }
                file.writeBytes(image(400, 300, Bitmap.CompressFormat.PNG))
                Intent().setData(Uri.fromFile(file))
            }
            shadow.receiveResult(intent, Activity.RESULT_OK, data)
        }
    }

    private fun image(w: Int, h: Int, format: Bitmap.CompressFormat): ByteArray {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(40, 90, 160))
        return java.io.ByteArrayOutputStream().also { bitmap.compress(format, 90, it) }.toByteArray()
    }
}
