/*
 * Callback that forwards a chosen member id, or null, to the view model.
 */
package app.caltetor.whrf.ui.reservation

private class ReservationSelectMember(
    private val viewModel: ReservationViewModel,
) : (String?) -> Unit {
    override fun invoke(memberId: String?) = viewModel.selectMember(memberId)
}
