/*
 * Gives the grid span for an index by looking up that list element and passing it, with the span
 * scope, to the element-based span function.
 */
package app.caltetor.whrf.ui.bootsliste

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class BootslisteGridItemsSpan1(
  private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
  private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  public override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
      span(scope, items[index])
}
