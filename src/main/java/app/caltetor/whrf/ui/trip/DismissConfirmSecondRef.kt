/*
 * A separate no-argument callback that also calls StartTripViewModel.dismissConfirm, exactly as
 * DismissConfirmRef does.
 */
package app.caltetor.whrf.ui.trip

internal class DismissConfirmSecondRef(private val receiver: StartTripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dismissConfirm()
    }
}
