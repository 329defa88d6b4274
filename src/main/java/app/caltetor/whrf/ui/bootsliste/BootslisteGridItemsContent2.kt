/*
 * Draws one lazy-grid cell by looking up the element at the given index, casting it to Boats and
 * passing it to the tile composable.
 */
package app.caltetor.whrf.ui.bootsliste

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import app.caltetor.whrf.db.Boats

class BootslisteGridItemsContent2(
  private val items: List<Any?>,
  private val availableTile: @Composable (Boats) -> Unit,
) {
  @Composable
  public operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    // Any element that is not a Boats, null included, makes this cast throw.
    val boat: Boats = items[index] as Boats
    availableTile(boat)
  }
}
