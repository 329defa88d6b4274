/*
 * Adapts StartTripViewModel.setDistanceKm into a String callback that passes the raw text
 * unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetDistanceKmRef(private val receiver: StartTripViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setDistanceKm(value)
    }
}
