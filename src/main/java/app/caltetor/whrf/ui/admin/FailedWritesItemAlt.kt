package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.db.Failed_writes

// Row content for one failed write; the row's action is remembered per repository and row.
private class FailedWritesItemAlt(
    private val items: List<Failed_writes>,
    private val failedWrites: FailedWritesRepository,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or this throws.
        val failedWrite = items[index]
        // Keyed on both, so a new repository or changed row builds a fresh action rather than
        // reusing a stale one.
        val onDismiss = remember(failedWrites, failedWrite) { DismissFailedWriteSecond(failedWrites, failedWrite) }
        FailedWriteRow(failedWrite, onDismiss)
    }
}
