/*
 * Turns a grid index into an item key by applying the key function to that list element.
 */
package app.caltetor.whrf.ui.bootsliste

class BootslisteGridItemsKey3(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? = key(items[index])
}
