package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.caltetor.whrf.pod.PodAdvert

// LazyList item content for adverts: shows each advert in a Card.
internal class AdvertItem(
    private val items: List<PodAdvert>,
    private val pairTarget: MutableState<PodAdvert?>,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // The item scope goes unused; the advert is looked up by index, which must lie within
        // items.
        Card { PairButtonContent(items[index], pairTarget) }
    }
}
