/*
 * Minimal row pairing an entry id with its start time, both non-null strings.
 */
package app.caltetor.whrf.db

data class SelectTourEntriesOfBoat(
  val id: String,
  val start_at: String,
)
