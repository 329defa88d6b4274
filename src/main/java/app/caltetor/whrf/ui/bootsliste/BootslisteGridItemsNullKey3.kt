/*
 * Function that ignores its argument and returns null for every item.
 */
package app.caltetor.whrf.ui.bootsliste

object BootslisteGridItemsNullKey3 : (Any?) -> Nothing? {
  public override operator fun invoke(item: Any?): Nothing? = null
}
