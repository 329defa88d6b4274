/*
 * Adapts StartTripViewModel.setEndDate into a String callback that passes the raw text unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetEndDateRef(private val receiver: StartTripViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setEndDate(value)
    }
}
