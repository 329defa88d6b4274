/*
 * A zero-argument callback that, when invoked, dismisses the captured failed-write row through the
 * repository by its id.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.db.Failed_writes

internal class DismissFailedWriteFirst(
    private val failedWrites: FailedWritesRepository,
    private val row: Failed_writes,
) : () -> Unit {
    override fun invoke() {
        failedWrites.dismiss(row.id)
    }
}
