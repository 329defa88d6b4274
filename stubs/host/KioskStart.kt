/*
 * The start command's host part: starts the app under Robolectric from its manifest
 * (WhrfApplication, then MainActivity), prints the texts the screen shows and writes a PNG
 * screenshot. An optional steps file plays the kiosk's user, one step a line:
 *   tap <text>            click the node showing <text>
 *   tap <text> @ <tile>   click the node showing <text> whose parent or a sibling shows a text containing <tile>
 *                         (a boat's "more", an admin row's button)
 *   type <label> = <text> type <text> into the text field labelled <label>
 *   type <label> #<n> = <text>  the same into the n-th field so labelled (late entry's arrival "Date", "Time")
 *   back                  press Back
 *   scroll <text>         scroll the list holding <text> until it shows (a list composes only what it shows)
 *   wait <text>           wait (up to 20 s) until <text> shows (or an image described so)
 *   idle <seconds>        let <seconds> pass untouched (real time, so this takes as long)
 *   pod <control>         a pod stand-in control (SimPodLink.step: add, dock, undock, stall ...)
 *   server <command>      an operator command to the sync-server stand-in (SyncServerStandIn.command)
 * The screen is printed after each step. Without -Dkiosk.server the sync-server stand-in is started
 * here and the app talks to it. Run through Maven (see README):
 *   mvn -B test -Dtest=KioskStart -Dkiosk.steps=FILE -Dkiosk.server=URL -Dkiosk.locale=de
 */
package app.caltetor.whrf.stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.caltetor.whrf.android.MainActivity
import app.caltetor.whrf.stubs.pod.SimPodLink
import app.caltetor.whrf.stubs.server.SyncServerStandIn
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The tablet's size from the sandbox's start: set later only (KioskHostRule), a dialog with a text
// field never gets idle (Robolectric's issue 8460).
@Config(qualifiers = "w1280dp-h800dp-land")
class KioskStart {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val host = KioskHostRule(withServer = System.getProperty("kiosk.server") == null)

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun start() {
        compose.waitForIdle()
        printScreen("start")
        val steps = System.getProperty("kiosk.steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
            try {
                KioskSteps.run(compose, step, host.pods, host.server)
            } finally {
                printScreen(step)
            }
        }
        screenshot(File(System.getProperty("kiosk.screenshot") ?: "target/kiosk-start.png"))
    }

    private fun printScreen(title: String) {
        println("== $title")
        // Each window: the activity's and any dialog's.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap(::screenTexts).forEach { println("  $it") }
    }

    private fun screenshot(file: File) {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}

/** The texts a node and its children show, in screen order: texts, field contents, descriptions. */
fun screenTexts(node: SemanticsNode): List<String> {
    val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }) +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" }
    return own + node.children.flatMap { screenTexts(it) }
}

/** The user steps of a steps file, also used by the jobs' tests. */
object KioskSteps {
    /** A node showing [text]; the app's texts carry trailing padding, which is left out here. */
    fun shows(text: String) = SemanticsMatcher("shows '$text'") { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.trim() == text } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.trim() == text }
    }

    fun run(compose: AndroidComposeTestRule<*, *>, step: String, pods: SimPodLink? = null, server: SyncServerStandIn? = null) {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "").trim()
        when (verb) {
            // The last match: a dialog's button, where the screen behind shows the same text.
            // The app fills its lists off the main thread: a node may show a moment later.
            "tap" -> compose.onAllNodes(shows(arg.substringBefore(" @ ")).let { m -> if (" @ " in arg) m and hasText(arg.substringAfter(" @ "), substring = true).let { hasParent(it or hasAnyChild(it)) } else m })
                .run { compose.waitUntil(5_000) { fetchSemanticsNodes().isNotEmpty() }; get(fetchSemanticsNodes().size - 1) }
                .performSemanticsAction(SemanticsActions.OnClick)
            "type" -> {
                val label = arg.substringBefore(" = ").substringBefore(" #")
                val nth = arg.substringBefore(" = ").substringAfter(" #", "1").toInt()
                compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[nth - 1].performTextReplacement(arg.substringAfter(" = "))
            }
            "scroll" -> compose.onAllNodes(hasScrollToIndexAction()).run {
                check(fetchSemanticsNodes().indices.any { runCatching { get(it).performScrollToNode(shows(arg)) }.isSuccess }) { "no list holds $arg" }
            }
            "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            "wait" -> compose.waitUntil(20_000) {
                compose.onAllNodes(hasText(arg, substring = true, ignoreCase = true) or hasContentDescription(arg, substring = true, ignoreCase = true), useUnmergedTree = true)
                    .fetchSemanticsNodes().isNotEmpty()
            }
            // Real time passes too: the club-work lock reads the wall clock.
            "idle" -> repeat(arg.toInt()) { Thread.sleep(1_000); compose.mainClock.advanceTimeBy(1_000) }
            "pod" -> checkNotNull(pods) { "no pods here" }.step(arg)
            "server" -> checkNotNull(server) { "no server stand-in here" }.command(arg).let {
                println("  server: $it")
                check(!it.startsWith("error")) { it }
            }
            else -> error("unknown step: $step")
        }
        compose.runOnUiThread { PhotoAppsStandIn.answer(compose.activity) }
        compose.waitForIdle()
    }
}
