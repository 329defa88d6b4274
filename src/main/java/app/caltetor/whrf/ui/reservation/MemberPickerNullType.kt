package app.caltetor.whrf.ui.reservation

// Default `contentType` of the member list's `items`: every item gets a null content type.
private object MemberPickerNullType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so all members share one type and reuse rows.
     */
    override fun invoke(unused: Any?): Nothing? = null
}
