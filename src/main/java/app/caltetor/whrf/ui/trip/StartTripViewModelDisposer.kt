package app.caltetor.whrf.ui.trip

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposes the StartTripViewModel when its Compose effect leaves composition, which ties the view
 * model's cleanup to that effect's lifetime.
 */
internal class StartTripViewModelDisposer(private val viewModel: StartTripViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.dispose()
    }
}
