package app.caltetor.whrf.ui.clubwork

/**
 * Forwards the chosen hours to ClubworkViewModel.setHours.
 */
internal class SetHoursHandler(private val viewModel: ClubworkViewModel) : (Int) -> Unit {
    /**
     * The tenths of an hour are passed through unchanged, and any range check is left to setHours.
     */
    override fun invoke(tenths: Int) = viewModel.setHours(tenths)
}
