/*
 * A zero-argument callback that passes the captured boat's id to onReportIssue when it is invoked.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Boats

internal class BoatReportIssue(
    private val onReportIssue: (String) -> Unit,
    private val boat: Boats,
) : () -> Unit {
    override fun invoke() {
        onReportIssue(boat.id)
    }
}
