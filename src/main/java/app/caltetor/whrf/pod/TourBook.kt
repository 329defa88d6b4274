/*
 * Declares lookups that link tours, boats and day entries, and a suspending call that logs a day's
 * time span and distance from an existing entry.
 */
package app.caltetor.whrf.pod

import kotlinx.datetime.LocalDate

interface TourBook {
    data class Tour(val id: String, val endsOn: LocalDate)

    fun dayEntry(tourId: String, boatId: String, day: LocalDate): String?

    fun boatOf(entryId: String): String?

    fun tourOf(entryId: String): String?

    fun tour(id: String): Tour?

    suspend fun logDay(
        tourId: String,
        fromEntryId: String,
        startUnix: Long,
        endUnix: Long,
        distanceM: Double,
    ): String?
}
