package app.caltetor.whrf.ui.reservation

// Turns a per-item key function into the index-based form the lazy list asks for.
private class MemberPickerItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Keys must be unique across items; the lazy list rejects duplicate keys.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
