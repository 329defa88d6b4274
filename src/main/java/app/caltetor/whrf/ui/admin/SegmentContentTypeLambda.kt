package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectUnmatchedPodSegments

// LazyList contentType for unmatched segments: applies the contentType function to the item at the index.
internal class SegmentContentTypeLambda(
    private val contentType: (SelectUnmatchedPodSegments) -> Any?,
    private val items: List<SelectUnmatchedPodSegments>,
) : Function1<Int, Any?> {
    /**
     * Unlike the key, this may return null; indexes outside items throw.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
