package app.caltetor.whrf.ui.clubwork

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Observes every pointer event in the Initial pass, without consuming it,
 * and reports each one to the view model via touch().
 */
suspend fun AwaitPointerEventScope.trackTouches(viewModel: ClubworkViewModel) {
    // This never returns on its own and ends only when the enclosing pointer-input coroutine is
    // cancelled.
    while (true) {
        awaitPointerEvent(PointerEventPass.Initial)
        viewModel.touch()
    }
}
