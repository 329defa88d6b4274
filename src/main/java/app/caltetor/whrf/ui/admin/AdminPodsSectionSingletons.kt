/*
 * Supplies the admin pods section's fixed texts as top-level composable lambdas: headings and
 * hints for lazy list items, labels for button rows, and receiverless texts for plain slots. Each
 * private function reads one string resource when it composes, so the text follows the current
 * resources. Each property wraps its same-named function in a lambda that is created once. Callers
 * that pass these properties as content slots therefore hand over one unchanging instance per
 * label.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_pods_attach
import app.caltetor.whrf.resources.admin_pods_attach_title
import app.caltetor.whrf.resources.admin_pods_cancel
import app.caltetor.whrf.resources.admin_pods_label
import app.caltetor.whrf.resources.admin_pods_no_bluetooth
import app.caltetor.whrf.resources.admin_pods_none
import app.caltetor.whrf.resources.admin_pods_pair
import app.caltetor.whrf.resources.admin_pods_pair_failed
import app.caltetor.whrf.resources.admin_pods_pair_hint
import app.caltetor.whrf.resources.admin_pods_pairable_none
import app.caltetor.whrf.resources.admin_pods_rename
import app.caltetor.whrf.resources.admin_pods_retire
import app.caltetor.whrf.resources.admin_pods_save
import app.caltetor.whrf.resources.admin_pods_slot
import app.caltetor.whrf.resources.admin_pods_title
import app.caltetor.whrf.resources.admin_pods_unmatched_title
import app.caltetor.whrf.ui.theme.WhrfColors

import org.jetbrains.compose.resources.stringResource

/**
 * Stable lambdas for the admin pods section: headings, hints, button
 * labels and dialog texts.
 */
@Composable private fun LazyItemScope.podsHeading() = Heading(stringResource(Res.string.admin_pods_title))
/**
 * Functions with a LazyItemScope receiver can only be called inside lazy list item content, so
 * their properties fit item slots and nowhere else.
 */
@Composable private fun LazyItemScope.noBluetoothHint() = Hint(stringResource(Res.string.admin_pods_no_bluetooth))
@Composable private fun LazyItemScope.pairHint() = Hint(stringResource(Res.string.admin_pods_pair_hint))
@Composable private fun LazyItemScope.pairableNoneHint() = Hint(stringResource(Res.string.admin_pods_pairable_none))
/**
 * The RowScope receiver matches the content parameter of Material 3 buttons, which is a RowScope
 * lambda.
 */
@Composable private fun RowScope.pairButtonLabel() = Text(stringResource(Res.string.admin_pods_pair))
/**
 * This is the only hint given a second argument: WhrfColors.statusCrit is passed to Hint along
 * with the failure text.
 */
@Composable private fun LazyItemScope.pairFailedHint() = Hint(stringResource(Res.string.admin_pods_pair_failed), WhrfColors.statusCrit)
@Composable private fun LazyItemScope.noneHint() = Hint(stringResource(Res.string.admin_pods_none))
@Composable private fun LazyItemScope.unmatchedHeading() = Heading(stringResource(Res.string.admin_pods_unmatched_title))
@Composable private fun RowScope.attachButtonLabel() = Text(stringResource(Res.string.admin_pods_attach))
@Composable private fun RowScope.renameLabel() = Text(stringResource(Res.string.admin_pods_rename))
@Composable private fun RowScope.retireLabel() = Text(stringResource(Res.string.admin_pods_retire))
/**
 * Has no receiver, so its property fits any slot typed as a plain composable lambda, the same as
 * labelText and slotText.
 */
@Composable private fun attachTitle() = Text(stringResource(Res.string.admin_pods_attach_title))
/**
 * Same cancel string as dismissCancelTextButton and cancelTextButtonLabel below; each is its own
 * function and property, so editing one leaves the other two unchanged.
 */
@Composable private fun RowScope.cancelTextButton() = Text(stringResource(Res.string.admin_pods_cancel))
@Composable private fun labelText() = Text(stringResource(Res.string.admin_pods_label))
@Composable private fun slotText() = Text(stringResource(Res.string.admin_pods_slot))
@Composable private fun RowScope.saveLabel() = Text(stringResource(Res.string.admin_pods_save))
@Composable private fun RowScope.dismissCancelTextButton() = Text(stringResource(Res.string.admin_pods_cancel))
@Composable private fun RowScope.cancelTextButtonLabel() = Text(stringResource(Res.string.admin_pods_cancel))

/**
 * Each property's braces call the private extension of the same name above, with the receiver the
 * slot supplies, so the lambda is created once at top level rather than on every recomposition.
 */
internal val podsHeading: @Composable LazyItemScope.() -> Unit = { podsHeading() }
internal val noBluetoothHint: @Composable LazyItemScope.() -> Unit = { noBluetoothHint() }
internal val pairHint: @Composable LazyItemScope.() -> Unit = { pairHint() }
internal val pairableNoneHint: @Composable LazyItemScope.() -> Unit = { pairableNoneHint() }
internal val pairButtonLabel: @Composable RowScope.() -> Unit = { pairButtonLabel() }
internal val pairFailedHint: @Composable LazyItemScope.() -> Unit = { pairFailedHint() }
internal val noneHint: @Composable LazyItemScope.() -> Unit = { noneHint() }
internal val unmatchedHeading: @Composable LazyItemScope.() -> Unit = { unmatchedHeading() }
internal val attachButtonLabel: @Composable RowScope.() -> Unit = { attachButtonLabel() }
internal val renameLabel: @Composable RowScope.() -> Unit = { renameLabel() }
internal val retireLabel: @Composable RowScope.() -> Unit = { retireLabel() }
/**
 * Typed without a receiver, unlike the button labels, to match its receiverless private function.
 */
internal val attachTitle: @Composable () -> Unit = { attachTitle() }
// Empty content slot
internal val placeholderLambda: @Composable () -> Unit = {}
internal val cancelTextButton: @Composable RowScope.() -> Unit = { cancelTextButton() }
internal val labelText: @Composable () -> Unit = { labelText() }
internal val slotText: @Composable () -> Unit = { slotText() }
internal val saveLabel: @Composable RowScope.() -> Unit = { saveLabel() }
internal val dismissCancelTextButton: @Composable RowScope.() -> Unit = { dismissCancelTextButton() }
internal val cancelTextButtonLabel: @Composable RowScope.() -> Unit = { cancelTextButtonLabel() }
