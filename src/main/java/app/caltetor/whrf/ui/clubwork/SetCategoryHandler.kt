package app.caltetor.whrf.ui.clubwork

/**
 * Forwards the chosen category to ClubworkViewModel.setCategory.
 */
internal class SetCategoryHandler(private val viewModel: ClubworkViewModel) : (String) -> Unit {
    /**
     * The category string is passed through as is, with no trimming or empty check.
     */
    override fun invoke(category: String) = viewModel.setCategory(category)
}
