/*
 * Turns an index into contentType(items[index]); null results pass through unchanged.
 */
package app.caltetor.whrf.ui.admin

private class FailedWritesTypeOfAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
