package app.caltetor.whrf.ui.clubwork

/**
 * Forwards the entered description to ClubworkViewModel.setDescription.
 */
internal class SetDescriptionHandler(private val viewModel: ClubworkViewModel) : (String) -> Unit {
    /**
     * The description is passed through as is, with no trimming or length check.
     */
    override fun invoke(desc: String) = viewModel.setDescription(desc)
}
