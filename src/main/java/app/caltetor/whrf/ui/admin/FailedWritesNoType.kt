package app.caltetor.whrf.ui.admin

// Default contentType for the failed-writes list: null for every item.
private object FailedWritesNoType : (Any?) -> Any? {
    /**
     * The argument is the item, and it is ignored.
     */
    override fun invoke(item: Any?): Any? = null
}
