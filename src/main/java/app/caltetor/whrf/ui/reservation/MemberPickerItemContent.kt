/*
 * Draws the member picker's row for a list index: the member at that position, shown selected when
 * its id equals selectedMemberId, reporting its id on click.
 */
package app.caltetor.whrf.ui.reservation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.caltetor.whrf.db.Members

private class MemberPickerItemContent(
    private val items: List<Members>,
    private val selectedMemberId: String?,
    private val enabled: Boolean,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val m = items[index]
        MemberRow(
            name = m.display_name,
            isSelected = m.id == selectedMemberId,
            enabled = enabled,
            onClick = { onSelect(m.id) },
        )
    }
}
