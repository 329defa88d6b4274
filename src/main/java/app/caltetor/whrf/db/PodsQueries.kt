/*
 * Serves the pod upload and the tour book from pod_assignments, logbook_entries and pod_segments.
 * Each read is a lazy Query that runs its SQL only when executed and registers its listener on the
 * one table it reads. Because markPodSegmentUploadedNow notifies "pod_segments", an observed
 * selectPodSegmentsToUpload runs again after each mark. A segment joins the upload list once an
 * entry is attached and leaves it when it is marked uploaded. The statement ids 2001 to 2004
 * appear nowhere in WhrfDatabaseQueries, which uses the same driver.
 */
package app.caltetor.whrf.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Reads and marks for the tracking-pod upload and the tour book. Shares the driver, and with it
 * the listeners, with [WhrfDatabaseQueries].
 */
public class PodsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Returns every assignment the pod has had, released ones included, earliest assigned_at first,
   * each mapped through mapPodAssignments.
   */
  public fun selectPodAssignmentsOfPod(
    pod_id: String,
  ): Query<Pod_assignments> =
      SelectPodAssignmentsOfPodQuery(pod_id, ::mapPodAssignments)

  /**
   * Returns all entries of one boat within one session group, open and closed alike, in start
   * order; only id and start_at are read.
   */
  public fun selectTourEntriesOfBoat(
    session_group_id: String,
    boat_id: String,
  ): Query<SelectTourEntriesOfBoat> =
      SelectTourEntriesOfBoatQuery(session_group_id, boat_id, ::mapSelectTourEntriesOfBoat)

  /** Segments attached to an entry and not yet uploaded, oldest first. */
  public fun selectPodSegmentsToUpload(): Query<SelectPodSegmentsToUpload> = Query(
    2003, arrayOf("pod_segments"), driver, "Pods.sq", "selectPodSegmentsToUpload",
    """
    |SELECT pod_id, segment_index, entry_id, image, crc FROM pod_segments
    |WHERE entry_id IS NOT NULL AND uploaded_at IS NULL
    |ORDER BY received_at, pod_id, segment_index
    """.trimMargin(),
    ::mapSelectPodSegmentsToUpload,
  )

  /**
   * Keyed by pod and index; once uploaded_at is set the row fails the IS NULL test and leaves
   * selectPodSegmentsToUpload. An unknown key changes no row but still notifies.
   */
  public fun markPodSegmentUploadedNow(
    uploaded_at: String,
    pod_id: String,
    segment_index: Long,
  ): QueryResult<Long> {
    val result = driver.execute(2004, "UPDATE pod_segments SET uploaded_at = ? WHERE pod_id = ? AND segment_index = ?", 3) {
      bindString(0, uploaded_at)
      bindString(1, pod_id)
      bindLong(2, segment_index)
    }
    notifyQueries(2004) { emit ->
      emit("pod_segments")
    }
    return result
  }

  private fun mapPodAssignments(cursor: SqlCursor): Pod_assignments = Pod_assignments(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4),
  )

  private fun mapSelectTourEntriesOfBoat(cursor: SqlCursor): SelectTourEntriesOfBoat = SelectTourEntriesOfBoat(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
  )

  /**
   * The !! on entry_id at index 2 cannot fail, because the query returns only rows where entry_id
   * IS NOT NULL.
   */
  private fun mapSelectPodSegmentsToUpload(cursor: SqlCursor): SelectPodSegmentsToUpload = SelectPodSegmentsToUpload(
    cursor.getString(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getBytes(3)!!,
    cursor.getLong(4)!!,
  )

  private inner class SelectPodAssignmentsOfPodQuery<out T : Any>(
    public val pod_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("pod_assignments", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("pod_assignments", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2001, """
            |SELECT entry_id, pod_id, mode, assigned_at, released_at
            |FROM pod_assignments WHERE pod_id = ? ORDER BY assigned_at
            """.trimMargin(), mapper, 1) {
          bindString(0, pod_id)
        }

    override fun toString(): String = "Pods.sq:selectPodAssignmentsOfPod"
  }

  private inner class SelectTourEntriesOfBoatQuery<out T : Any>(
    public val session_group_id: String,
    public val boat_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_entries", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_entries", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2002, """
            |SELECT id, start_at FROM logbook_entries
            |WHERE session_group_id = ? AND boat_id = ?
            |ORDER BY start_at
            """.trimMargin(), mapper, 2) {
          bindString(0, session_group_id)
          bindString(1, boat_id)
        }

    override fun toString(): String = "Pods.sq:selectTourEntriesOfBoat"
  }
}
