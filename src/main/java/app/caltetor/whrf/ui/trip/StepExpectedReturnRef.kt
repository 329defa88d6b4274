package app.caltetor.whrf.ui.trip

/**
 * Adapts StartTripViewModel.stepExpectedReturn into an Int callback that passes the step value
 * unchanged.
 */
internal class StepExpectedReturnRef(private val receiver: StartTripViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) {
        receiver.stepExpectedReturn(value)
    }
}
