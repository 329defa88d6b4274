package app.caltetor.whrf.sync

import app.caltetor.whrf.db.WhrfDatabase

/**
 * Clears locally stored org data when a new pairing is made. Org-scoped data and
 * sync cursors are always wiped; device-scoped history is wiped only when the
 * new org differs from the previous one.
 */
class PairingReset(private val db: WhrfDatabase) {
    fun forgetPreviousPairing(previousOrganizationId: String?, newOrganizationId: String) {
        val queries = db.whrfDatabaseQueries
        // A null previous org, as on first pairing, never counts as the same org, so device-scoped
        // history is wiped too.
        val sameOrg = previousOrganizationId != null && previousOrganizationId == newOrganizationId
        // One transaction, so a failure partway rolls back instead of leaving data half-wiped.
        db.transaction {
            // Org-scoped data and sync cursors, always cleared on any (re)pairing.
            queries.wipeMembers()
            queries.deleteAdminPins()
            queries.wipeOrgSettings()
            queries.wipeBoats()
            queries.wipeEquipment()
            queries.wipeDestinationWaters()
            queries.wipeDestinations()
            queries.wipeWaters()
            queries.wipeSessionTypes()
            queries.wipeReservations()
            queries.wipeSyncCursors()
            queries.wipeDeviceIdentity()
            // Device-scoped state survives same-org re-pairing but is cleared on an org switch.
            if (!sameOrg) {
                queries.wipeCrewMembers()
                queries.wipeLogbookEntries()
                queries.wipeSessionGroups()
                queries.wipeDamageReports()
                // Pending outbox rows are discarded on an org switch.
                queries.wipeOutbox()
                queries.wipeFailedWrites()
            }
        }
    }
}
