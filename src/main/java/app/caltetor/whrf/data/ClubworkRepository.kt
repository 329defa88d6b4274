package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.caltetor.proto.v1.whrf.ClubworkEntry
import app.caltetor.whrf.db.SelectRecentClubworkEntries
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Clubwork hours feature: local rows plus outbox entries of kind clubwork.
 */
class ClubworkRepository(
    private val db: WhrfDatabase,
    private val outbox: OutboxRepository,
    private val storage: SecureStorage,
) {
  /**
   * One submitted line: a person and their hours in tenths.
   */
  data class Line(
      val userId: String,
      val hoursTenths: Int,
  )

  /**
   * Batch submit. One local row + one outbox enqueue per line, atomic across the batch via
   * `transactionWithResult`. Returns the new record ids.
   *
   * Unless [asAdmin], every line must belong to [bookedBy]. [bookedBy] is enqueued as the
   * acting admin when [asAdmin], otherwise as the member.
   */
  fun submit(
      lines: List<Line>,
      workedOn: String,
      category: String?,
      description: String,
      bookedBy: String,
      asAdmin: Boolean = true,
  ): List<String> {
    /**
     * Both checks throw before any row or outbox entry is written.
     */
    val organizationId = requireNotNull(storage.organizationId) { "Cannot log clubwork before provisioning" }
    require(bookedBy.isNotBlank()) { "Clubwork needs the person who signed in" }
    if (!asAdmin) {
      require(lines.all { it.userId == bookedBy }) { "A member logs only their own hours" }
    }
    /**
     * One timestamp for the whole batch, used as booked_at and as the outbox server time.
     */
    val nowIso = Clock.System.now().toString()
    /**
     * A blank category becomes null locally and "" in the payload.
     */
    val trimmedCategory = category?.trim()?.ifEmpty { null }
    val trimmedNote = description.trim()

    /**
     * A throw on any line rolls back every row and outbox entry in the batch. An empty list writes
     * nothing and returns an empty list.
     */
    return db.transactionWithResult {
      val ids = ArrayList<String>(lines.size)
      for (line in lines) {
        // The same id keys the local row, the payload and the outbox entry.
        val id = newRecordId()
        db.whrfDatabaseQueries.insertClubworkEntry(
            id = id,
            userId = line.userId,
            workedOn = workedOn,
            hoursTenths = line.hoursTenths.toLong(),
            category = trimmedCategory,
            reason = trimmedNote,
            bookedBy = bookedBy,
            bookedAt = nowIso,
        )
        val payload =
            ClubworkEntry(
                id = id,
                organization_id = organizationId,
                user_id = line.userId,
                worked_on = workedOn,
                hours_tenths = line.hoursTenths,
                category = trimmedCategory ?: "",
                description = trimmedNote,
            )
        outbox.enqueue(
            kind = OutboxRepository.PayloadKind.CLUBWORK,
            recordId = id,
            payload = payload.encode(),
            // Submission time, not the work date.
            changedAt = nowIso,
            adminUserId = if (asAdmin) bookedBy else null,
            memberUserId = if (!asAdmin) bookedBy else null,
        )
        ids.add(id)
      }
      ids
    }
  }

  /**
   * Recent entries - the clubwork log Flow.
   */
  fun recent(limit: Long = 30): Flow<List<SelectRecentClubworkEntries>> =
      db.whrfDatabaseQueries
          .selectRecentClubworkEntries(limit = limit)
          .asFlow()
          .mapToList(Dispatchers.Default)

  /**
   * Retention prune - drop clubwork rows from before `now` minus [RETENTION].
   */
  fun prune(now: Instant = Clock.System.now()) {
    // Cutoff uses the same Instant ISO format as booked_at, e.g. now minus 14 days.
    val cutoffIso = now.minus(RETENTION).toString()
    db.whrfDatabaseQueries.pruneClubworkEntriesBefore(bookedAt = cutoffIso)
  }

  companion object {
    val RETENTION: Duration = 14.toDuration(DurationUnit.DAYS)
  }
}
