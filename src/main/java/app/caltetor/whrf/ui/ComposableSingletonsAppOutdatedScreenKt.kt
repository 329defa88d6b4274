/*
 * Supplies a shared retry-button label: bold label-large text read from the app_retry string
 * resource.
 */
package app.caltetor.whrf.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.app_retry
import org.jetbrains.compose.resources.stringResource

/**
 * Being a RowScope extension, the lambda fits Row-scoped content slots such as a button's, and as
 * an object property it is built once.
 */
object ComposableSingletonsAppOutdatedScreenKt {
    /** Label of the retry button. */
    internal val retryButtonLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(resource = Res.string.app_retry),
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }
}
