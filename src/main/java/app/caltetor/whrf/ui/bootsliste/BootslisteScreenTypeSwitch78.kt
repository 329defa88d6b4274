/*
 * Maps a sync state to the number of the first matching case at or after a start index, so
 * matching over SyncEngine.State can resume past earlier cases.
 */
package app.caltetor.whrf.ui.bootsliste

import app.caltetor.whrf.sync.SyncEngine

import java.util.Objects

object BootslisteScreenTypeSwitch78 {
  // Matches the sync state from the given case index onwards; -1 for null, -2 for no match.
  @JvmStatic
  public fun switchDispatch(target: Any?, index: Int): Int {
    // Indices outside 0..9 throw IndexOutOfBoundsException before anything else, even when the
    // target is null.
    Objects.checkIndex(index, 10)
    if (target == null) return -1
    // Checks run in case order; for example, a Pending target with index 2 skips case 1 and falls
    // through to -2.
    if (index <= 0 && target is SyncEngine.State.Synced) return 0
    if (index <= 1 && target is SyncEngine.State.Pending) return 1
    if (index <= 2 && target is SyncEngine.State.Offline) return 2
    if (index <= 3 && target is SyncEngine.State.NotProvisioned) return 3
    if (index <= 4 && target is SyncEngine.State.Connecting) return 4
    if (index <= 5 && target is SyncEngine.State.IncompatibleServer) return 5
    if (index <= 6 && target is SyncEngine.State.Outdated) return 6
    if (index <= 7 && target is SyncEngine.State.Revoked) return 7
    if (index <= 8 && target is SyncEngine.State.Failing) return 8
    return -2
  }
}
