package app.caltetor.whrf.ui.reservation

import androidx.compose.runtime.DisposableEffectResult

// Disposes the view model when the reservation screen leaves the composition.
private class ReservationDisposable(
    private val viewModel: ReservationViewModel,
) : DisposableEffectResult {
    /**
     * Also runs when the effect's keys change, not only on leaving composition.
     */
    override fun dispose() = viewModel.dispose()
}
