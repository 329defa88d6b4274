/*
 * Adapts StartTripViewModel.setExpectedReturnIn into an Int callback that passes the value
 * unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetExpectedReturnInRef(private val receiver: StartTripViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) {
        receiver.setExpectedReturnIn(value)
    }
}
