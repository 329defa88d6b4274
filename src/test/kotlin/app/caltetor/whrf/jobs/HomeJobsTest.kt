package app.caltetor.whrf.jobs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : KioskJobTest() {
    @Test
    fun homeListsTheBoatsAndTheTripsOnTheWaterSyncsAndLeadsToEveryScreen() {
        provision()
        steps("wait Ruderclub Caltetor", "wait Up to date", "wait 2 damages", "wait Captain Paul Kröger", "wait Due 09:30",
            "wait Qualification missing", "tap Sync now", "wait Sync started")
        // A damaged boat asks first; the foreign boat asks for its name and class.
        steps("tap Delphin", "wait open damage report", "tap Continue", "wait Trip type", "tap Cancel", "wait Zander")
        steps("tap Other boat", "wait Boat class", "tap Close")
        listOf(
            "tap Zander" to "wait Void with admin PIN",
            "tap Recent trips" to "wait 05.01. 07:30",
            "tap Statistics" to "wait No trips this year",
            "tap Tours" to "wait Sommerwanderfahrt Elbe",
            "tap Club work" to "wait Enter your PIN",
            "tap Open admin area" to "wait Enter admin PIN",
        ).forEach { (go, shows) -> steps(go, shows, "back", "wait Zander") }
        listOf("Report damage" to "Incident", "Reserve" to "Duration", "Reservations" to "No reservations", "Log past trip" to "Arrival")
            .forEach { (action, shows) -> steps("tap More actions for this boat @ Kranich", "tap $action", "wait $shows", "back", "wait Zander") }
        // The server's clock runs 47 minutes ahead: after the next pull home shows the clock hint.
        steps("server clock 47", "tap Sync now", "wait clock differs from the club server")
    }

    @Test
    fun homeTellsOfAWriteTheServerRefused() {
        provision()
        steps("tap Möwe", "tap Destination", "tap Inselrunde", "tap Tour", "tap Sommerwanderfahrt Elbe", "type Stroke = Lena", "tap Lena Vogt")
        // The tour is deleted meanwhile; the alert sent after it shows that the deletion has arrived.
        server.deleteCatalog("session_groups", "sg-sommer")
        server.sendAlert("Wanderfahrt abgesagt")
        steps("wait Wanderfahrt abgesagt", "tap Start trip", "wait The server refused 1 entry")
    }
}
