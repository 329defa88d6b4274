/*
 * Wraps StartTripViewModel.clearExpectedReturn as a no-argument function object that can be passed
 * as a callback.
 */
package app.caltetor.whrf.ui.trip

internal class ClearExpectedReturnRef(private val receiver: StartTripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.clearExpectedReturn()
    }
}
