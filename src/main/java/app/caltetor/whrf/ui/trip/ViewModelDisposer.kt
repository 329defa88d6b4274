/*
 * When Compose disposes the effect, calls dispose on the wrapped EndTripViewModel.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.runtime.DisposableEffectResult

class ViewModelDisposer(private val viewModel: EndTripViewModel) : DisposableEffectResult {
    override fun dispose() = viewModel.dispose()
}
