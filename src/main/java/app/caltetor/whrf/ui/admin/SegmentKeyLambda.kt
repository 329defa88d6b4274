package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectUnmatchedPodSegments

// LazyList key for unmatched segments: applies the key function to the item at the index.
internal class SegmentKeyLambda(
    private val key: (SelectUnmatchedPodSegments) -> Any,
    private val items: List<SelectUnmatchedPodSegments>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; an out-of-range index throws an exception.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
