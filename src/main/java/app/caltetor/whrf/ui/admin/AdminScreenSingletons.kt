/*
 * Supplies the admin screen's fixed texts as top-level composable lambdas, mostly button labels
 * with a RowScope receiver plus one lazy list heading. Each private function reads a string
 * resource as it composes. Each property wraps the function of the same name in a lambda built
 * once, so callers receive the same instance each time.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_back
import app.caltetor.whrf.resources.admin_boats_heading
import app.caltetor.whrf.resources.admin_cancel
import app.caltetor.whrf.resources.admin_device_unregister
import app.caltetor.whrf.resources.admin_failed_dismiss
import app.caltetor.whrf.resources.admin_failed_dismiss_all
import app.caltetor.whrf.resources.admin_report_damage
import app.caltetor.whrf.resources.admin_trip_edit
import app.caltetor.whrf.resources.admin_trip_void
import app.caltetor.whrf.resources.admin_unregister_confirm
import app.caltetor.whrf.resources.admin_unregister_understood

import org.jetbrains.compose.resources.stringResource

/**
 * Stable lambdas for the admin screen: button labels and the boats
 * heading.
 */

@Composable private fun RowScope.backLabel() = Text(stringResource(Res.string.admin_back))
/**
 * The only label here given an explicit labelLarge style; the rest use whatever text style
 * surrounds them.
 */
@Composable private fun RowScope.unregisterDeviceLabel() = Text(stringResource(Res.string.admin_device_unregister), style = MaterialTheme.typography.labelLarge)
@Composable private fun RowScope.unregisterConfirmLabel() = Text(stringResource(Res.string.admin_unregister_confirm))
@Composable private fun RowScope.unregisterAnywayLabel() = Text(stringResource(Res.string.admin_unregister_understood))
/**
 * Private top-level functions are file-private, so this cancelLabel does not clash with the one in
 * the PIN entry file of the same package.
 */
@Composable private fun RowScope.cancelLabel() = Text(stringResource(Res.string.admin_cancel))
/**
 * Sets color, style and weight explicitly; the explicit SemiBold overrides whatever weight
 * labelMedium carries.
 */
@Composable private fun LazyItemScope.boatsHeading() = Text(stringResource(Res.string.admin_boats_heading), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
@Composable private fun RowScope.reportDamageLabel() = Text(stringResource(Res.string.admin_report_damage))
@Composable private fun RowScope.tripEditLabel() = Text(stringResource(Res.string.admin_trip_edit))
@Composable private fun RowScope.tripVoidLabel() = Text(stringResource(Res.string.admin_trip_void))
/**
 * Shows the same text as tripVoidLabel, so the confirm button and the first void button read
 * alike; they remain separate instances.
 */
@Composable private fun RowScope.tripVoidConfirmLabel() = Text(stringResource(Res.string.admin_trip_void))
/**
 * Same admin_cancel text as cancelLabel, kept as its own function and property.
 */
@Composable private fun RowScope.cancelOutlinedLabel() = Text(stringResource(Res.string.admin_cancel))
@Composable private fun RowScope.dismissAllLabel() = Text(stringResource(Res.string.admin_failed_dismiss_all))
@Composable private fun RowScope.dismissLabel() = Text(stringResource(Res.string.admin_failed_dismiss))

internal val backLabel: @Composable RowScope.() -> Unit = { backLabel() }
internal val unregisterDeviceLabel: @Composable RowScope.() -> Unit = { unregisterDeviceLabel() }
internal val unregisterConfirmLabel: @Composable RowScope.() -> Unit = { unregisterConfirmLabel() }
internal val unregisterAnywayLabel: @Composable RowScope.() -> Unit = { unregisterAnywayLabel() }
/**
 * This internal name is taken for the whole package, so no other file in it may declare another
 * internal cancelLabel property.
 */
internal val cancelLabel: @Composable RowScope.() -> Unit = { cancelLabel() }
internal val boatsHeading: @Composable LazyItemScope.() -> Unit = { boatsHeading() }
internal val reportDamageLabel: @Composable RowScope.() -> Unit = { reportDamageLabel() }
internal val tripEditLabel: @Composable RowScope.() -> Unit = { tripEditLabel() }
internal val tripVoidLabel: @Composable RowScope.() -> Unit = { tripVoidLabel() }
internal val tripVoidConfirmLabel: @Composable RowScope.() -> Unit = { tripVoidConfirmLabel() }
internal val cancelOutlinedLabel: @Composable RowScope.() -> Unit = { cancelOutlinedLabel() }
internal val dismissAllLabel: @Composable RowScope.() -> Unit = { dismissAllLabel() }
internal val dismissLabel: @Composable RowScope.() -> Unit = { dismissLabel() }
