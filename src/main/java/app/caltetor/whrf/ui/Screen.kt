package app.caltetor.whrf.ui

/**
 * Data classes compare by value, so two screens with equal arguments are equal.
 */
internal sealed class Screen {
    data object Home : Screen()
    data object Admin : Screen()
    data object RecentTrips : Screen()
    data object Statistik : Screen()
    data object Clubwork : Screen()
    data object Wanderfahrt : Screen()
    /**
     * Trip start for [boatId]. [foreignBoatName] and [foreignBoatClass] describe
     * a foreign boat; both default to empty, so `StartTrip(boatId)` is a normal
     * fleet trip.
     */
    data class StartTrip(
        val boatId: String,
        val foreignBoatName: String = "",
        val foreignBoatClass: String = "",
    ) : Screen()
    data class LateEntry(val boatId: String) : Screen()
    /**
     * adminUserId defaults to empty, so AmendTrip(boatId, entryId) needs no admin id.
     */
    data class AmendTrip(val boatId: String, val entryId: String, val adminUserId: String = "") : Screen()
    /**
     * Keyed by entryId alone, unlike the boat-scoped screens.
     */
    data class EndTrip(val entryId: String) : Screen()
    data class MakeReservation(val boatId: String) : Screen()
    data class ReservationList(val boatId: String) : Screen()
    data class ReportDamage(val boatId: String) : Screen()
}
