/*
 * Adapts StartTripViewModel.setMeterReading into a String callback that passes the raw text
 * unchanged.
 */
package app.caltetor.whrf.ui.trip

internal class SetMeterReadingRef(private val receiver: StartTripViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setMeterReading(value)
    }
}
