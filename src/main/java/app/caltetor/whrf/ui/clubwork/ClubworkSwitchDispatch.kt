package app.caltetor.whrf.ui.clubwork

import java.util.Objects

/**
 * Type switch over the clubwork UI state. [i] is the case index to start
 * matching from: 0 tries Error then Saved, 1 tries only Saved, 2 matches nothing.
 * Returns -1 for null and -2 when no case matches.
 */
fun switchDispatch(o: Any?, i: Int): Int {
    // An i outside 0..2 throws IndexOutOfBoundsException here, before the null check, so a null o
    // does not avoid it.
    return Objects.checkIndex(i, 3).let {
        when {
            o == null -> -1
            i == 0 && o is ClubworkViewModel.UiState.Error -> 0
            i <= 1 && o is ClubworkViewModel.UiState.Saved -> 1
            else -> -2
        }
    }
}
