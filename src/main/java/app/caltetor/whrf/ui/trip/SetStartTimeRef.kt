/*
 * Adapts StartTripViewModel.setStartTime into a String callback that passes the raw text
 * unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetStartTimeRef(private val receiver: StartTripViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setStartTime(value)
    }
}
