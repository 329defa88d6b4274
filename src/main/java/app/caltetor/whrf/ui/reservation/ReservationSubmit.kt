/*
 * Zero-argument callback that triggers the view model's submit on each call.
 */
package app.caltetor.whrf.ui.reservation

private class ReservationSubmit(
    private val viewModel: ReservationViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.submit()
}
