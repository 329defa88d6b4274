/*
 * Supplies fixed text content for the clubwork screen: each field is a composable lambda that
 * shows one localised string through stringResource, so the text follows the current locale
 * whenever it is composed.
 */
package app.caltetor.whrf.ui.clubwork

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.clubwork_category_label
import app.caltetor.whrf.resources.clubwork_description_label
import app.caltetor.whrf.resources.clubwork_close
import app.caltetor.whrf.resources.clubwork_save
import org.jetbrains.compose.resources.stringResource

/** Static text content shared by the clubwork screen's form fields and dialog buttons. */
object ComposableSingletonsClubworkScreenKt {
    /**
     * The label lambdas take no receiver, which matches the plain composable shape of a text field
     * label slot.
     */
    internal val categoryLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.clubwork_category_label))
    }

    internal val descriptionLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.clubwork_description_label))
    }

    /**
     * The button content lambdas use a RowScope receiver, the shape of a Material 3 button's
     * content slot.
     */
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.clubwork_close))
    }

    internal val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.clubwork_save))
    }
}
