/*
 * Turns a grid index into a content type by applying the function to that list element.
 */
package app.caltetor.whrf.ui.bootsliste

class BootslisteGridItemsContentType2(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
