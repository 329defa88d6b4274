package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectUnmatchedPodSegments

// Default LazyList contentType for unmatched segment items: always null.
internal object SegmentDefaultLambda : Function1<SelectUnmatchedPodSegments, Nothing?> {
    override fun invoke(it: SelectUnmatchedPodSegments): Nothing? = null
}
