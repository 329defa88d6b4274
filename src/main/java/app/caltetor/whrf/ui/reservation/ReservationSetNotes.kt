/*
 * Callback that hands each edited notes value straight to the view model.
 */
package app.caltetor.whrf.ui.reservation

private class ReservationSetNotes(
    private val viewModel: ReservationViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.setNotes(value)
}
