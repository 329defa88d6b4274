package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.db.Boats

internal class BoatStatusToggle(
    private val repository: BoatsRepository,
    private val boat: Boats,
    private val inService: Boolean,
    private val adminUserId: String,
) : () -> Unit {
    override fun invoke() {
        // Sends the negation of inService, so each call asks for the other status.
        repository.setStatus(boat.id, !inService, adminUserId)
    }
}
