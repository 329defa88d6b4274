/*
 * Presents logbook entries and session groups to the kiosk as tours through the TourBook
 * interface. A tour is a session group with a parseable end date, and each day of a boat's tour is
 * one logbook entry linked to that group. The lookups read the repositories or the pods query
 * directly. logDay copies the boat, session type, captain, crew and foreign boat name from an
 * existing entry and writes a closed trip for the given times through
 * LogbookRepository.logCompletedTrip, which also queues its upload. Day matching uses the injected
 * time zone.
 */
package app.caltetor.whrf.data

import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.pod.TourBook
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.pod_tour_day_comment
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.getString
import kotlin.math.roundToLong
import kotlin.time.Instant

/**
 * [TourBook] für den Kiosk. Jede Boots-Zeile einer Tour (session_group-
 * verknüpfter Eintrag) ist ein Tag; ein Tag wird als abgeschlossene
 * Fahrt mit Kommentar geloggt.
 */
class KioskTourBook(
    private val db: WhrfDatabase,
    private val logbook: LogbookRepository,
    private val groups: SessionGroupRepository,
    private val zone: TimeZone = TimeZone.currentSystemDefault(),
    /** Kommentar für den geloggten Tages-Eintrag. */
    private val dayComment: suspend () -> String =
        { getString(Res.string.pod_tour_day_comment) },
) : TourBook {

    override fun tour(id: String): TourBook.Tour? =
        groups.byId(id)?.let {
            // Returns null both for an unknown group and for a group whose ended_on is not a valid
            // ISO date, because LocalDate.parse throws and runCatching turns that into null.
            runCatching {
                TourBook.Tour(it.id, LocalDate.parse(it.ended_on))
            }.getOrNull()
        }

    override fun tourOf(entryId: String): String? =
        logbook.byId(entryId)?.session_group_id

    // An empty boat_id counts as no boat, so callers get null instead of "".
    override fun boatOf(entryId: String): String? =
        logbook.byId(entryId)?.boat_id?.ifEmpty { null }

    // Compares each entry's start_at, converted to a local date in zone, with the requested day.
    // An unparseable start_at never matches, and when several entries fall on the same day the
    // first in query order wins.
    override fun dayEntry(tourId: String, boatId: String, day: LocalDate): String? =
        db.podsQueries.selectTourEntriesOfBoat(tourId, boatId).executeAsList()
            .firstOrNull { localDay(it.start_at) == day }
            ?.id

    override suspend fun logDay(
        tourId: String, fromEntryId: String,
        startUnix: Long, endUnix: Long, distanceM: Double,
    ): String? {
        val from = logbook.byId(fromEntryId) ?: return null
        // Role strings other than passenger, stroke and cox, including "rower", become ROWER. The
        // stored Long seat position is narrowed to Int.
        val crew = logbook.crewFor(fromEntryId).map {
            CrewSlot(
                seatPosition = it.seat_position.toInt(),
                role = when (it.role) {
                    "passenger" -> CrewSlot.Role.PASSENGER
                    "stroke" -> CrewSlot.Role.STROKE
                    "cox" -> CrewSlot.Role.COX
                    else -> CrewSlot.Role.ROWER
                },
                userId = it.user_id,
                guestName = it.guest_name,
            )
        }
        // The new id is returned so the caller can find the day entry again. logCompletedTrip
        // throws if no organization id is stored.
        val id = newRecordId()
        // Distance is rounded to whole tenths of a kilometre and split into integer and decimal
        // digits. For example, 12345 m gives 123.45, which rounds to 123 and becomes "12.3". 40 m
        // rounds to 0 and is sent as null. Start and end are Unix seconds, turned into ISO
        // instants.
        logbook.logCompletedTrip(
            entryId = id,
            boatId = from.boat_id,
            destinationId = null,
            watersId = null,
            sessionTypeId = from.session_type_id,
            crew = crew,
            boatCaptainUserId = from.boat_captain_user_id,
            startAtIso = Instant.fromEpochSeconds(startUnix).toString(),
            endAtIso = Instant.fromEpochSeconds(endUnix).toString(),
            // Kilometer mit genau einer Nachkommastelle
            distanceKm = (distanceM / 100.0).roundToLong()
                .takeIf { it > 0 }?.let { "${it / 10}.${it % 10}" },
            comments = dayComment(),
            sessionGroupId = tourId,
            // Gäste-Boot: den Bootsnamen mitschicken.
            foreignBoatName = from.foreign_boat_name,
        )
        return id
    }

    // Returns null when the string is not an ISO instant, so dayEntry skips that row rather than
    // failing.
    private fun localDay(iso: String): LocalDate? =
        runCatching { Instant.parse(iso).toLocalDateTime(zone).date }.getOrNull()
}
