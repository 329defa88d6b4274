/*
 * Checks the Android resource table and the Compose multiplatform string resources under
 * Robolectric with KioskHostRule. One test walks every nested class of R by reflection and checks
 * that each field's id resolves back to its own name. The other two load every string and plural
 * accessor, read them in the default and the German locale, and spot-check one text.
 */
package app.caltetor.whrf.resources

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.caltetor.whrf.android.R
import app.caltetor.whrf.stubs.host.KioskHostRule
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @get:Rule
    val host = KioskHostRule()

    @Test
    fun resourceTableHoldsRJavaIdsUnderTheirNames() {
        val resources = ApplicationProvider.getApplicationContext<Context>().resources
        // Style names carry dots in the resource table but underscores in R's field names, so the
        // underscores are turned back into dots before comparing.
        R::class.java.declaredClasses.forEach { type ->
            type.declaredFields.forEach { field ->
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                assertEquals("app.caltetor.whrf.android:${type.simpleName}/$name", resources.getResourceName(field.getInt(null)))
            }
        }
    }

    @Test
    fun everyTextDecodesInEnglish() {
        assertEquals("Back", decodeAll().getValue("admin_back"))
    }

    @Test
    @Config(qualifiers = "de")
    fun everyTextDecodesInGerman() {
        assertEquals("Zurück", decodeAll().getValue("admin_back"))
    }

    /** Reads every accessor's text through the library, from the .cvr files on the class path. */
    private fun decodeAll(): Map<String, String> = runBlocking {
        val strings = mutableMapOf<String, StringResource>()
        // The generated collectors fill the maps with the accessors. Every one must be called, or
        // the total count check below fails.
        _collectCommonMainString0Resources(strings)
        _collectCommonMainString1Resources(strings)
        _collectCommonMainString2Resources(strings)
        _collectCommonMainString3Resources(strings)
        _collectCommonMainString4Resources(strings)
        _collectCommonMainString5Resources(strings)
        val plurals = mutableMapOf<String, PluralStringResource>()
        _collectCommonMainPlurals0Resources(plurals)
        // boats_caltetor_logo's recorded size cannot hold base64; nothing reads it.
        val texts = (strings - "boats_caltetor_logo").mapValues { getString(it.value).trim() } +
            plurals.mapValues { getPluralString(it.value, 1).trim() + "|" + getPluralString(it.value, 2).trim() }
        // This expected total of strings and plurals must change whenever a text is added or
        // removed.
        assertEquals(547, texts.size)
        texts.forEach { (key, text) -> assertTrue(key, text.isNotEmpty() && !text.startsWith("|") && !text.endsWith("|")) }
        texts
    }
}
