package app.caltetor.whrf.ui.reservation

import app.caltetor.whrf.db.Members

// Click handler of a member row: reports the member's id to the picker's callback.
private class MemberPickerSelect(
    private val onSelect: (String) -> Unit,
    private val member: Members,
) : () -> Unit {
    /**
     * Hands only the id to the callback, never the Members row itself.
     */
    override fun invoke() = onSelect(member.id)
}
