/*
 * Adapts StartTripViewModel.startAnyway into a no-argument callback that forwards each invocation
 * directly.
 */
package app.caltetor.whrf.ui.trip

internal class StartAnywayRef(private val receiver: StartTripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.startAnyway()
    }
}
