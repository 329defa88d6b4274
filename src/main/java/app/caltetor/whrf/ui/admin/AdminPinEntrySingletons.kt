/*
 * Holds the admin PIN entry's button labels as top-level composable lambdas, each created once and
 * reused as one instance.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_cancel
import app.caltetor.whrf.resources.admin_pin_unlock

import org.jetbrains.compose.resources.stringResource

/**
 * Stable button-label lambdas for the admin PIN entry.
 */
@Composable private fun RowScope.unlockLabel() = Text(stringResource(Res.string.admin_pin_unlock), style = MaterialTheme.typography.labelLarge)
@Composable private fun RowScope.cancelLabel() = Text(stringResource(Res.string.admin_cancel))

internal val unlockLabel: @Composable RowScope.() -> Unit = { unlockLabel() }
/**
 * Named pinCancelLabel because an internal cancelLabel already exists in this package, and two
 * internal top-level properties with one name would not compile.
 */
internal val pinCancelLabel: @Composable RowScope.() -> Unit = { cancelLabel() }
