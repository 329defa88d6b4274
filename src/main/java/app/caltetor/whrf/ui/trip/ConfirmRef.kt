/*
 * Exposes StartTripViewModel.confirm as a no-argument callback that forwards each invocation
 * directly.
 */
package app.caltetor.whrf.ui.trip

internal class ConfirmRef(private val receiver: StartTripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.confirm()
    }
}
