/*
 * Forwards each String to EndTripViewModel.setMeterReading on a bound receiver, so it fits any
 * (String) -> Any? parameter.
 */
package app.caltetor.whrf.ui.trip

import kotlin.jvm.internal.FunctionReferenceImpl

internal class MeterReadingSetter(receiver: Any) :
    FunctionReferenceImpl(1, receiver, EndTripViewModel::class.java, "setMeterReading", "setMeterReading(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    override fun invoke(value: String) { (receiver as EndTripViewModel).setMeterReading(value) }
}
