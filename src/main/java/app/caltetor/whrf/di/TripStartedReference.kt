package app.caltetor.whrf.di

import app.caltetor.whrf.pod.PodCoordinator

// Forwards to PodCoordinator.tripStarted, standing in for a bound method reference.
internal class TripStartedReference(private val coordinator: PodCoordinator) : (String, String?) -> Unit {
    /**
     * tourId may be null and is passed through unchanged.
     */
    override fun invoke(entryId: String, tourId: String?) {
        coordinator.tripStarted(entryId, tourId)
    }
}
