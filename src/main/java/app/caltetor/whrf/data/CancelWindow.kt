package app.caltetor.whrf.data

import app.caltetor.whrf.db.Logbook_entries
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

/**
 * "Changed your mind?" - the cancel window. Driven entirely by the entry's `start_at` and
 * `client_created_at`; no separate expiry column.
 *
 * ```text
 * closes_at = max(start_at, client_created_at) + 10m      open iff now <= closes_at
 * ```
 *
 * Anchoring on the later of `start_at`/`client_created_at` gives an entry recorded after its
 * start time the full window.
 */
object CancelWindow {
  /** The grace period: 10 minutes. */
  val LENGTH: Duration = 10.toDuration(DurationUnit.MINUTES)

  /**
   * `max(start_at, client_created_at) + LENGTH`. Falls back to `start_at` alone when
   * `client_created_at` is unparseable; null when `start_at` is unparseable.
   */
  fun closesAt(entry: Logbook_entries): Instant? {
    // An unparseable start gives null, and open() then reports the window closed.
    val start = runCatching { Instant.parse(entry.start_at) }.getOrNull() ?: return null
    val created = runCatching { Instant.parse(entry.client_created_at) }.getOrNull() ?: start
    // Start 10:00 and created 10:05 close at 10:15. Created 09:50 with start 10:00 closes at
    // 10:10.
    return maxOf(start, created) + LENGTH
  }

  /**
   * True while "Changed your mind?" still shows: the entry is `open` in the local projection
   * and `now` is inside the window.
   */
  fun open(entry: Logbook_entries, now: Instant): Boolean {
    if (entry.status != "open") return false
    val closesAt = closesAt(entry) ?: return false
    // Inclusive: the window is still open at exactly closesAt.
    return now <= closesAt
  }
}
