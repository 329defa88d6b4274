/*
 * Exposes EndTripViewModel.setEndTime as a one-argument String function bound to a receiver.
 */
package app.caltetor.whrf.ui.trip

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EndTimeSetter(receiver: Any) :
    FunctionReferenceImpl(1, receiver, EndTripViewModel::class.java, "setEndTime", "setEndTime(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    /**
     * Other receiver types fail here with ClassCastException.
     */
    override fun invoke(value: String) { (receiver as EndTripViewModel).setEndTime(value) }
}
