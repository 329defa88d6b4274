/*
 * Holds two composable lambdas with a RowScope receiver, each drawing one button label from a
 * localized string resource in the theme's labelLarge style.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.safety_cancel
import app.caltetor.whrf.resources.safety_start_anyway
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsSafetyWarningOverlay {
    /**
     * As a val on an object, this is one lambda instance shared by every caller; the string is
     * looked up inside it on each composition.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(Res.string.safety_cancel), style = MaterialTheme.typography.labelLarge) }
    /**
     * Matches cancelButtonContent except for SemiBold weight, which overrides the weight from
     * labelLarge.
     */
    val startAnywayButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(Res.string.safety_start_anyway), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge) }
}
