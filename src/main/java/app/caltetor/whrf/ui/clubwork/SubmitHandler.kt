/*
 * Wraps the view model as a no-argument function value, so UI code can pass submission around as a
 * plain callback.
 */
package app.caltetor.whrf.ui.clubwork

/**
 * Triggers ClubworkViewModel.submit.
 */
internal class SubmitHandler(private val viewModel: ClubworkViewModel) : () -> Unit {
    /**
     * Each invocation runs submit once, adding no checks of its own.
     */
    override fun invoke() = viewModel.submit()
}
