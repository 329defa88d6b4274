/*
 * Adapts StartTripViewModel.setMeterStartReading into a String callback that passes the raw text
 * unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetMeterStartReadingRef(private val receiver: StartTripViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setMeterStartReading(value)
    }
}
