package app.caltetor.whrf.ui.reservation

// Turns a per-item content type function into the index-based form the lazy list asks for.
private class MemberPickerItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Items with equal content types can reuse each other's compositions when scrolled.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
