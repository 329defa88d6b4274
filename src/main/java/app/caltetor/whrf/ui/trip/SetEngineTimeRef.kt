/*
 * Adapts StartTripViewModel.setEngineTime into a String callback that passes the raw text
 * unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetEngineTimeRef(private val receiver: StartTripViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setEngineTime(value)
    }
}
