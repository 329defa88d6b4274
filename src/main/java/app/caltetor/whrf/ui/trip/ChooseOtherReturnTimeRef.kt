/*
 * Adapts StartTripViewModel.chooseOtherReturnTime into a no-argument callback object for the UI.
 */
package app.caltetor.whrf.ui.trip

internal class ChooseOtherReturnTimeRef(private val receiver: StartTripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.chooseOtherReturnTime()
    }
}
