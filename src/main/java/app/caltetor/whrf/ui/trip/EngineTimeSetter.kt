/*
 * Binds a receiver into a String function whose every call goes to EndTripViewModel.setEngineTime.
 */
package app.caltetor.whrf.ui.trip

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EngineTimeSetter(receiver: Any) :
    FunctionReferenceImpl(1, receiver, EndTripViewModel::class.java, "setEngineTime", "setEngineTime(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    /**
     * Casts the receiver on each call.
     */
    override fun invoke(value: String) { (receiver as EndTripViewModel).setEngineTime(value) }
}
