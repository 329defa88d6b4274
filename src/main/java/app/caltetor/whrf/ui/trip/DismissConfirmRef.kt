/*
 * Forwards each invocation to StartTripViewModel.dismissConfirm as a no-argument callback.
 */
package app.caltetor.whrf.ui.trip

internal class DismissConfirmRef(private val receiver: StartTripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dismissConfirm()
    }
}
