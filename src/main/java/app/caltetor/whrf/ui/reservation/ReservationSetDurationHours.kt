/*
 * Callback that forwards the chosen duration in hours to the view model unchanged.
 */
package app.caltetor.whrf.ui.reservation

private class ReservationSetDurationHours(
    private val viewModel: ReservationViewModel,
) : (Int) -> Unit {
    override fun invoke(hours: Int) = viewModel.setDurationHours(hours)
}
