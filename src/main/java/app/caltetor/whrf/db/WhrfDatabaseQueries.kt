/*
 * Holds the SQL for the kiosk's local tables: catalog rows, logbook entries and crews, clubwork,
 * damage reports, reservations, the outbox and failed writes, sync cursors, org settings, admin
 * PINs, kiosk prefs and the pods with their segments and assignments. Reads return lazy Query
 * objects whose listeners attach, by table name, to the tables their SQL reads; those names are
 * matched against the ones each write emits. Private mappers turn cursor columns into row classes
 * by position. Parameterised reads are inner Query classes that bind their arguments only when
 * executed, and each statement hands the driver its own numeric id.
 */
package app.caltetor.whrf.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The queries of every table but the pod-side reads in [PodsQueries]. Each write notifies the
 * tables it changes, so a Query<T> observed through asFlow() re-runs after it; inside a
 * transaction the notification waits for the commit.
 */
public class WhrfDatabaseQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The thirty-column list is the same in selectAllBoats, selectBoatsAvailable and selectBoatById,
   * and its order must match the indices in mapBoats; a column added here has to be added to all
   * three lists and to the mapper at the same position.
   */
  public fun selectAllBoats(): Query<Boats> = Query(
    1, arrayOf("boats"), driver, "WhrfDatabase.sq", "selectAllBoats",
    """
    |SELECT id, organization_id, name, boat_class, is_lightweight, manufacturer, model, year_built,
    |serial_number, weight_kg, status, notes, boat_kind, crew_weight_min_kg, crew_weight_max_kg,
    |open_damage_count, next_reservation_at, updated_at, open_damage_max_severity, cox_seats,
    |equipment_type, tracks_km, engine_time, engine_meter_last_reading, engine_power_kw,
    |inspection_due_from, inspection_enforcement, inspection_name, passenger_capacity, max_load_kg
    |FROM boats ORDER BY name
    """.trimMargin(),
    ::mapBoats,
  )

  /** In service ('active') and not out on an open trip. */
  public fun selectBoatsAvailable(): Query<Boats> = Query(
    2, arrayOf("boats", "logbook_entries"), driver, "WhrfDatabase.sq", "selectBoatsAvailable",
    """
    |SELECT id, organization_id, name, boat_class, is_lightweight, manufacturer, model, year_built,
    |serial_number, weight_kg, status, notes, boat_kind, crew_weight_min_kg, crew_weight_max_kg,
    |open_damage_count, next_reservation_at, updated_at, open_damage_max_severity, cox_seats,
    |equipment_type, tracks_km, engine_time, engine_meter_last_reading, engine_power_kw,
    |inspection_due_from, inspection_enforcement, inspection_name, passenger_capacity, max_load_kg
    |FROM boats
    |WHERE status = 'active'
    |AND id NOT IN (SELECT boat_id FROM logbook_entries WHERE status = 'open')
    |ORDER BY name
    """.trimMargin(),
    ::mapBoats,
  )

  /**
   * The id is bound only when the query runs; an id that is not in boats gives an empty result,
   * not an error.
   */
  public fun selectBoatById(id: String): Query<Boats> =
      SelectBoatByIdQuery(id, ::mapBoats)

  /** One row per open trip; a foreign boat (boat_id '') shows its foreign_boat_name. */
  public fun selectBoatsOnWater(): Query<SelectBoatsOnWater> = Query(
    4, arrayOf("logbook_entries", "boats", "members"), driver, "WhrfDatabase.sq", "selectBoatsOnWater",
    """
    |SELECT e.id, e.id AS entry_id, e.boat_id,
    |COALESCE(b.name, e.foreign_boat_name, '') AS name,
    |COALESCE(e.boat_class, b.boat_class, '') AS boat_class,
    |b.equipment_type, e.start_at AS departed_at, m.display_name AS captain_name,
    |e.expected_return_at, e.conflicts, e.acknowledged_warnings
    |FROM logbook_entries e
    |LEFT JOIN boats b ON b.id = e.boat_id
    |LEFT JOIN members m ON m.id = e.boat_captain_user_id
    |WHERE e.status = 'open'
    |ORDER BY e.start_at
    """.trimMargin(),
    ::mapSelectBoatsOnWater,
  )

  /** Queued writes that change this boat locally: its status changes and its damage reports. */
  public fun countPendingBoatWrites(
    id: String,
  ): Query<Long> =
      CountPendingBoatWritesQuery(id, { cursor -> cursor.getLong(0)!! })

  /**
   * Changes the cached row only and queues nothing for the server; a later upsertBoat for the same
   * id overwrites status with whatever value it is given.
   */
  public fun updateBoatStatusLocal(status: String, id: String): QueryResult<Long> {
    // 6 is this statement's id for the driver, which may cache the prepared statement under it, so
    // a given id must never be reused for different SQL text.
    val result = driver.execute(6, "UPDATE boats SET status = ? WHERE id = ?", 2) {
      bindString(0, status)
      bindString(1, id)
    }
    // emit names the table whose listeners fire, so every Query that registered on "boats"
    // (selectAllBoats, selectBoatsAvailable, selectBoatById and others) runs again for its
    // observers.
    notifyQueries(6) { emit ->
      emit("boats")
    }
    return result
  }

  /**
   * Writes status and both damage summary columns in a single UPDATE, so the count and the
   * severity change together; a null severity is stored as SQL NULL.
   */
  public fun updateBoatSafetyLocal(
    status: String,
    open_damage_count: Long,
    open_damage_max_severity: String?,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(7, """
        |UPDATE boats SET status = ?, open_damage_count = ?,
        |open_damage_max_severity = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
      bindString(0, status)
      bindLong(1, open_damage_count)
      bindString(2, open_damage_max_severity)
      bindString(3, id)
    }
    notifyQueries(7) { emit ->
      emit("boats")
    }
    return result
  }

  /**
   * Passing null for next_reservation_at clears the column; an id with no row changes nothing, yet
   * observers of boats are still notified.
   */
  public fun updateBoatNextReservationLocal(
    next_reservation_at: String?,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(8, "UPDATE boats SET next_reservation_at = ? WHERE id = ?", 2) {
      bindString(0, next_reservation_at)
      bindString(1, id)
    }
    notifyQueries(8) { emit ->
      emit("boats")
    }
    return result
  }

  /**
   * INSERT OR REPLACE: when the new row conflicts on a unique key, SQLite deletes the old row and
   * inserts this one. All thirty columns therefore come from the arguments, and local changes made
   * by updateBoatStatusLocal, updateBoatSafetyLocal or updateBoatNextReservationLocal are
   * overwritten.
   */
  public fun upsertBoat(
    id: String,
    organization_id: String,
    name: String,
    boat_class: String,
    is_lightweight: Long,
    manufacturer: String?,
    model: String?,
    year_built: Long?,
    serial_number: String?,
    weight_kg: String?,
    status: String,
    notes: String?,
    boat_kind: String?,
    crew_weight_min_kg: String?,
    crew_weight_max_kg: String?,
    open_damage_count: Long,
    next_reservation_at: String?,
    updated_at: String,
    open_damage_max_severity: String?,
    cox_seats: Long?,
    equipment_type: String?,
    tracks_km: Long,
    engine_time: String?,
    engine_meter_last_reading: String?,
    engine_power_kw: String?,
    inspection_due_from: String?,
    inspection_enforcement: String?,
    inspection_name: String?,
    passenger_capacity: Long?,
    max_load_kg: String?,
  ): QueryResult<Long> {
    // Placeholder order and bind indices 0 to 29 follow the column list; inserting a column in the
    // middle shifts every later index here and in mapBoats.
    val result = driver.execute(9, """
        |INSERT OR REPLACE INTO boats (id, organization_id, name, boat_class, is_lightweight, manufacturer,
        |model, year_built, serial_number, weight_kg, status, notes, boat_kind, crew_weight_min_kg,
        |crew_weight_max_kg, open_damage_count, next_reservation_at, updated_at, open_damage_max_severity,
        |cox_seats, equipment_type, tracks_km, engine_time, engine_meter_last_reading, engine_power_kw,
        |inspection_due_from, inspection_enforcement, inspection_name, passenger_capacity, max_load_kg)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 30) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, name)
      bindString(3, boat_class)
      bindLong(4, is_lightweight)
      bindString(5, manufacturer)
      bindString(6, model)
      // bindLong and bindString accept null and bind SQL NULL, which is how optional columns such
      // as year_built, cox_seats and passenger_capacity are left empty.
      bindLong(7, year_built)
      bindString(8, serial_number)
      // weight_kg, the crew weight limits, the engine values and max_load_kg are bound with
      // bindString, so callers pass them already formatted as text.
      bindString(9, weight_kg)
      bindString(10, status)
      bindString(11, notes)
      bindString(12, boat_kind)
      bindString(13, crew_weight_min_kg)
      bindString(14, crew_weight_max_kg)
      bindLong(15, open_damage_count)
      bindString(16, next_reservation_at)
      bindString(17, updated_at)
      bindString(18, open_damage_max_severity)
      bindLong(19, cox_seats)
      bindString(20, equipment_type)
      bindLong(21, tracks_km)
      bindString(22, engine_time)
      bindString(23, engine_meter_last_reading)
      bindString(24, engine_power_kw)
      bindString(25, inspection_due_from)
      bindString(26, inspection_enforcement)
      bindString(27, inspection_name)
      bindLong(28, passenger_capacity)
      bindString(29, max_load_kg)
    }
    notifyQueries(9) { emit ->
      emit("boats")
    }
    return result
  }

  /**
   * Removes only the catalog row. Logbook entries that name the boat keep their boat_id, and the
   * left joins in selectBoatsOnWater and selectRecentTrips then fall back to the entry's
   * foreign_boat_name and boat_class.
   */
  public fun deleteBoat(id: String): QueryResult<Long> {
    val result = driver.execute(10, "DELETE FROM boats WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(10) { emit ->
      emit("boats")
    }
    return result
  }

  /**
   * Clears the whole table; a statement with no placeholders passes 0 as its parameter count and
   * no binder.
   */
  public fun wipeBoats(): QueryResult<Long> {
    val result = driver.execute(11, "DELETE FROM boats", 0)
    notifyQueries(11) { emit ->
      emit("boats")
    }
    return result
  }

  /**
   * Seven columns, listed in the order mapEquipment reads them, sorted by name.
   */
  public fun selectAllEquipment(): Query<Equipment> = Query(
    12, arrayOf("equipment"), driver, "WhrfDatabase.sq", "selectAllEquipment",
    """
    |SELECT id, organization_id, name, equipment_type, status, open_damage_count, updated_at
    |FROM equipment ORDER BY name
    """.trimMargin(),
    ::mapEquipment,
  )

  /**
   * Replaces a conflicting row as a whole, as upsertBoat does, so open_damage_count and status
   * always take the values passed here.
   */
  public fun upsertEquipment(
    id: String,
    organization_id: String,
    name: String,
    equipment_type: String,
    status: String,
    open_damage_count: Long,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(13, """
        |INSERT OR REPLACE INTO equipment (id, organization_id, name, equipment_type, status,
        |open_damage_count, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, name)
      bindString(3, equipment_type)
      bindString(4, status)
      bindLong(5, open_damage_count)
      bindString(6, updated_at)
    }
    notifyQueries(13) { emit ->
      emit("equipment")
    }
    return result
  }

  /**
   * An id with no row deletes nothing, but observers of equipment still run again.
   */
  public fun deleteEquipment(id: String): QueryResult<Long> {
    val result = driver.execute(14, "DELETE FROM equipment WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(14) { emit ->
      emit("equipment")
    }
    return result
  }

  public fun wipeEquipment(): QueryResult<Long> {
    val result = driver.execute(15, "DELETE FROM equipment", 0)
    notifyQueries(15) { emit ->
      emit("equipment")
    }
    return result
  }

  /**
   * Returns only rows with active = 1; an inactive member stays in the table and is still found by
   * selectMemberById and by the joins that read display_name.
   */
  public fun selectMembersActive(): Query<Members> = Query(
    16, arrayOf("members"), driver, "WhrfDatabase.sq", "selectMembersActive",
    """
    |SELECT id, organization_id, first_name, last_name, display_name, active, updated_at
    |FROM members WHERE active = 1 ORDER BY display_name
    """.trimMargin(),
    ::mapMembers,
  )

  /**
   * Has no active filter, so inactive members are returned too.
   */
  public fun selectMemberById(
    id: String,
  ): Query<Members> =
      SelectMemberByIdQuery(id, ::mapMembers)

  /**
   * display_name is non-null here and in mapMembers. selectMembersActive sorts by it, and
   * selectBoatsOnWater, selectKmPerUserSince and selectRecentClubworkEntries read it through
   * joins.
   */
  public fun upsertMember(
    id: String,
    organization_id: String,
    first_name: String,
    last_name: String,
    display_name: String,
    active: Long,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(18, """
        |INSERT OR REPLACE INTO members (id, organization_id, first_name, last_name, display_name, active,
        |updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, first_name)
      bindString(3, last_name)
      bindString(4, display_name)
      bindLong(5, active)
      bindString(6, updated_at)
    }
    notifyQueries(18) { emit ->
      emit("members")
    }
    return result
  }

  /**
   * Crew rows and clubwork entries keep the user_id. The inner join in selectKmPerUserSince then
   * drops that member's kilometres, while the left join in selectRecentClubworkEntries shows a
   * null member_name.
   */
  public fun deleteMember(id: String): QueryResult<Long> {
    val result = driver.execute(19, "DELETE FROM members WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(19) { emit ->
      emit("members")
    }
    return result
  }

  /**
   * Empties members; selectMembersActive then returns nothing and the member-name joins all
   * resolve to NULL or drop their rows.
   */
  public fun wipeMembers(): QueryResult<Long> {
    val result = driver.execute(20, "DELETE FROM members", 0)
    notifyQueries(20) { emit ->
      emit("members")
    }
    return result
  }

  /**
   * Rows with the same name are ordered by variant_name; SQLite sorts NULL before any text in
   * ascending order, so the row without a variant comes first.
   */
  public fun selectDestinationsByName(): Query<Destinations> = Query(
    21, arrayOf("destinations"), driver, "WhrfDatabase.sq", "selectDestinationsByName",
    """
    |SELECT id, organization_id, name, variant_name, default_distance_km, updated_at
    |FROM destinations ORDER BY name, variant_name
    """.trimMargin(),
    ::mapDestinations,
  )

  /**
   * Returns all six columns of one destination; an unknown id gives no row.
   */
  public fun selectDestinationById(
    id: String,
  ): Query<Destinations> =
      SelectDestinationByIdQuery(id, ::mapDestinations)

  /**
   * variant_name and default_distance_km may be null; the distance is bound as text, like the
   * other decimal values in this class.
   */
  public fun upsertDestination(
    id: String,
    organization_id: String,
    name: String,
    variant_name: String?,
    default_distance_km: String?,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(23, """
        |INSERT OR REPLACE INTO destinations (id, organization_id, name, variant_name, default_distance_km,
        |updated_at)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, name)
      bindString(3, variant_name)
      bindString(4, default_distance_km)
      bindString(5, updated_at)
    }
    notifyQueries(23) { emit ->
      emit("destinations")
    }
    return result
  }

  /**
   * References to this destination in logbook_entries and rows in destination_waters are left as
   * they are.
   */
  public fun deleteDestination(id: String): QueryResult<Long> {
    val result = driver.execute(24, "DELETE FROM destinations WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(24) { emit ->
      emit("destinations")
    }
    return result
  }

  public fun wipeDestinations(): QueryResult<Long> {
    val result = driver.execute(25, "DELETE FROM destinations", 0)
    notifyQueries(25) { emit ->
      emit("destinations")
    }
    return result
  }

  /**
   * Deletes every destination_waters row and emits that table's name; none of the reads in this
   * class register on it.
   */
  public fun wipeDestinationWaters(): QueryResult<Long> {
    val result = driver.execute(26, "DELETE FROM destination_waters", 0)
    notifyQueries(26) { emit ->
      emit("destination_waters")
    }
    return result
  }

  /**
   * Five columns, all non-null in mapWaters, sorted by name.
   */
  public fun selectWatersAll(): Query<Waters> = Query(
    27, arrayOf("waters"), driver, "WhrfDatabase.sq", "selectWatersAll",
    "SELECT id, organization_id, name, kind, updated_at FROM waters ORDER BY name",
    ::mapWaters,
  )

  /**
   * Replaces a conflicting row as a whole; kind is required text.
   */
  public fun upsertWaters(
    id: String,
    organization_id: String,
    name: String,
    kind: String,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(28, """
        |INSERT OR REPLACE INTO waters (id, organization_id, name, kind, updated_at)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, name)
      bindString(3, kind)
      bindString(4, updated_at)
    }
    notifyQueries(28) { emit ->
      emit("waters")
    }
    return result
  }

  /**
   * Entries whose waters_id names this row keep it; nothing here clears the reference.
   */
  public fun deleteWaters(id: String): QueryResult<Long> {
    val result = driver.execute(29, "DELETE FROM waters WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(29) { emit ->
      emit("waters")
    }
    return result
  }

  /**
   * Empties waters and notifies its observers.
   */
  public fun wipeWaters(): QueryResult<Long> {
    val result = driver.execute(30, "DELETE FROM waters", 0)
    notifyQueries(30) { emit ->
      emit("waters")
    }
    return result
  }

  /**
   * Sorted by sort_order, with key breaking ties, so types that share a sort_order still come back
   * in a fixed order.
   */
  public fun selectSessionTypes(): Query<Session_types> = Query(
    31, arrayOf("session_types"), driver, "WhrfDatabase.sq", "selectSessionTypes",
    """
    |SELECT id, organization_id, key, label_i18n, counts_for_drv, sort_order, is_default, updated_at
    |FROM session_types ORDER BY sort_order, key
    """.trimMargin(),
    ::mapSessionTypes,
  )

  public fun selectSessionTypeById(
    id: String,
  ): Query<Session_types> =
      SelectSessionTypeByIdQuery(id, ::mapSessionTypes)

  /**
   * label_i18n takes the JSON text produced by I18nLabelCodec.encode; counts_for_drv and
   * is_default are integer columns passed as Long.
   */
  public fun upsertSessionType(
    id: String,
    organization_id: String,
    key: String,
    label_i18n: String,
    counts_for_drv: Long,
    sort_order: Long,
    is_default: Long,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(33, """
        |INSERT OR REPLACE INTO session_types (id, organization_id, key, label_i18n, counts_for_drv,
        |sort_order, is_default, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, key)
      bindString(3, label_i18n)
      bindLong(4, counts_for_drv)
      bindLong(5, sort_order)
      bindLong(6, is_default)
      bindString(7, updated_at)
    }
    notifyQueries(33) { emit ->
      emit("session_types")
    }
    return result
  }

  /**
   * Entries that point at this type keep their session_type_id.
   */
  public fun deleteSessionType(id: String): QueryResult<Long> {
    val result = driver.execute(34, "DELETE FROM session_types WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(34) { emit ->
      emit("session_types")
    }
    return result
  }

  /**
   * Empties session_types; selectSessionTypes then returns nothing.
   */
  public fun wipeSessionTypes(): QueryResult<Long> {
    val result = driver.execute(35, "DELETE FROM session_types", 0)
    notifyQueries(35) { emit ->
      emit("session_types")
    }
    return result
  }

  /** Groups not yet ended on [today] (YYYY-MM-DD), upcoming ones included. */
  public fun selectActiveSessionGroups(
    today: String,
  ): Query<Session_groups> =
      SelectActiveSessionGroupsQuery(today, ::mapSessionGroups)

  /**
   * Finds the group whatever its dates, unlike selectActiveSessionGroups.
   */
  public fun selectSessionGroupById(
    id: String,
  ): Query<Session_groups> =
      SelectSessionGroupByIdQuery(id, ::mapSessionGroups)

  /**
   * started_on and ended_on are required text. selectActiveSessionGroups compares ended_on as a
   * string, so both must be in zero-padded YYYY-MM-DD form for that comparison to follow the
   * calendar.
   */
  public fun upsertSessionGroup(
    id: String,
    organization_id: String,
    name: String,
    started_on: String,
    ended_on: String,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(38, """
        |INSERT OR REPLACE INTO session_groups (id, organization_id, name, started_on, ended_on, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, name)
      bindString(3, started_on)
      bindString(4, ended_on)
      bindString(5, updated_at)
    }
    notifyQueries(38) { emit ->
      emit("session_groups")
    }
    return result
  }

  /**
   * Entries keep their session_group_id after the group row is gone.
   */
  public fun deleteSessionGroup(id: String): QueryResult<Long> {
    val result = driver.execute(39, "DELETE FROM session_groups WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(39) { emit ->
      emit("session_groups")
    }
    return result
  }

  /**
   * Empties session_groups and notifies that table.
   */
  public fun wipeSessionGroups(): QueryResult<Long> {
    val result = driver.execute(40, "DELETE FROM session_groups", 0)
    notifyQueries(40) { emit ->
      emit("session_groups")
    }
    return result
  }

  /**
   * LIMIT 1 with the newest start first: if several open entries name the boat, only the
   * latest-started one is returned.
   */
  public fun selectOpenEntryByBoat(
    boat_id: String,
  ): Query<Logbook_entries> =
      SelectOpenEntryByBoatQuery(boat_id, ::mapLogbookEntries)

  /**
   * Returns the entry whatever its status; an unknown id gives no row.
   */
  public fun selectEntryById(
    id: String,
  ): Query<Logbook_entries> =
      SelectEntryByIdQuery(id, ::mapLogbookEntries)

  /**
   * Looks only at closed entries of this boat; an open trip on the same boat does not count.
   */
  public fun selectLastClosedEntryByBoat(
    boat_id: String,
  ): Query<Logbook_entries> =
      SelectLastClosedEntryByBoatQuery(boat_id, ::mapLogbookEntries)

  /**
   * Entries of any status, newest start first; limit is bound as the LIMIT value, and SQLite
   * returns every row when that value is negative.
   */
  public fun selectRecentEntries(
    limit: Long,
  ): Query<Logbook_entries> =
      SelectRecentEntriesQuery(limit, ::mapLogbookEntries)

  /**
   * Joins boats for name and class and registers on boats as well, so renaming a boat makes an
   * observed list run again.
   */
  public fun selectRecentTrips(
    limit: Long,
  ): Query<SelectRecentTrips> =
      SelectRecentTripsQuery(limit, ::mapSelectRecentTrips)

  /** Km of closed trips since [since] per member on the crew, most first. */
  public fun selectKmPerUserSince(
    since: String,
  ): Query<SelectKmPerUserSince> =
      SelectKmPerUserSinceQuery(since, ::mapSelectKmPerUserSince)

  /**
   * Plain INSERT: an id that collides with a unique key makes the statement throw instead of
   * overwriting. upsertLogbookEntry takes the same 23 arguments in the same order.
   */
  public fun insertEntry(
    id: String,
    organization_id: String,
    boat_id: String,
    foreign_boat_name: String?,
    destination_id: String?,
    waters_id: String?,
    start_at: String,
    end_at: String?,
    distance_km: String?,
    session_type_id: String?,
    boat_captain_user_id: String?,
    status: String,
    session_group_id: String?,
    created_via_device_id: String?,
    comments: String?,
    client_created_at: String,
    updated_at: String,
    boat_class: String?,
    acknowledged_warnings: String?,
    expected_return_at: String?,
    conflicts_json: String?,
    engine_minutes: Long?,
    engine_meter_reading: String?,
  ): QueryResult<Long> {
    // The argument conflicts_json is written to the column named conflicts, which
    // selectBoatsOnWater and selectRecentTrips read back under that name.
    val result = driver.execute(47, """
        |INSERT INTO logbook_entries (id, organization_id, boat_id, foreign_boat_name, destination_id,
        |waters_id, start_at, end_at, distance_km, session_type_id, boat_captain_user_id, status,
        |session_group_id, created_via_device_id, comments, client_created_at, updated_at, boat_class,
        |acknowledged_warnings, expected_return_at, conflicts, engine_minutes, engine_meter_reading)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 23) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, boat_id)
      bindString(3, foreign_boat_name)
      bindString(4, destination_id)
      bindString(5, waters_id)
      bindString(6, start_at)
      bindString(7, end_at)
      bindString(8, distance_km)
      bindString(9, session_type_id)
      bindString(10, boat_captain_user_id)
      // status is bound as given. The reads in this class test only for 'open' and 'closed', so an
      // entry with any other status is neither on the water nor counted by selectKmPerUserSince.
      bindString(11, status)
      bindString(12, session_group_id)
      bindString(13, created_via_device_id)
      bindString(14, comments)
      bindString(15, client_created_at)
      bindString(16, updated_at)
      bindString(17, boat_class)
      bindString(18, acknowledged_warnings)
      bindString(19, expected_return_at)
      bindString(20, conflicts_json)
      bindLong(21, engine_minutes)
      bindString(22, engine_meter_reading)
    }
    notifyQueries(47) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /**
   * INSERT OR REPLACE overwrites every column, the close fields included, so a copy passed here
   * replaces any local close or edit of the same id. Crew rows live in logbook_crew_members and
   * are not touched.
   */
  public fun upsertLogbookEntry(
    id: String,
    organization_id: String,
    boat_id: String,
    foreign_boat_name: String?,
    destination_id: String?,
    waters_id: String?,
    start_at: String,
    end_at: String?,
    distance_km: String?,
    session_type_id: String?,
    boat_captain_user_id: String?,
    status: String,
    session_group_id: String?,
    created_via_device_id: String?,
    comments: String?,
    client_created_at: String,
    updated_at: String,
    boat_class: String?,
    acknowledged_warnings: String?,
    expected_return_at: String?,
    conflicts_json: String?,
    engine_minutes: Long?,
    engine_meter_reading: String?,
  ): QueryResult<Long> {
    val result = driver.execute(48, """
        |INSERT OR REPLACE INTO logbook_entries (id, organization_id, boat_id, foreign_boat_name,
        |destination_id, waters_id, start_at, end_at, distance_km, session_type_id, boat_captain_user_id,
        |status, session_group_id, created_via_device_id, comments, client_created_at, updated_at, boat_class,
        |acknowledged_warnings, expected_return_at, conflicts, engine_minutes, engine_meter_reading)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 23) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, boat_id)
      bindString(3, foreign_boat_name)
      bindString(4, destination_id)
      bindString(5, waters_id)
      bindString(6, start_at)
      bindString(7, end_at)
      bindString(8, distance_km)
      bindString(9, session_type_id)
      bindString(10, boat_captain_user_id)
      bindString(11, status)
      bindString(12, session_group_id)
      bindString(13, created_via_device_id)
      bindString(14, comments)
      bindString(15, client_created_at)
      bindString(16, updated_at)
      bindString(17, boat_class)
      bindString(18, acknowledged_warnings)
      bindString(19, expected_return_at)
      bindString(20, conflicts_json)
      bindLong(21, engine_minutes)
      bindString(22, engine_meter_reading)
    }
    notifyQueries(48) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /**
   * Sets status to 'closed' whatever it was before and leaves start_at, boat and crew unchanged.
   * The entry then leaves selectBoatsOnWater and selectOpenEntryByBoat, and selectBoatsAvailable
   * lists the boat again if its status is 'active'.
   */
  public fun closeEntry(
    end_at: String,
    distance_km: String?,
    comments: String?,
    engine_minutes: Long?,
    engine_meter_reading: String?,
    updated_at: String,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(49, """
        |UPDATE logbook_entries SET status = 'closed', end_at = ?, distance_km = ?,
        |comments = ?, engine_minutes = ?, engine_meter_reading = ?,
        |updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 7) {
      bindString(0, end_at)
      bindString(1, distance_km)
      bindString(2, comments)
      // engine_minutes is nullable and binds NULL when absent; engine_meter_reading is text like
      // the other decimal values.
      bindLong(3, engine_minutes)
      bindString(4, engine_meter_reading)
      bindString(5, updated_at)
      bindString(6, id)
    }
    notifyQueries(49) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /** Also used to amend a closed trip, so the status is not checked. */
  public fun updateOpenEntry(
    destination_id: String?,
    waters_id: String?,
    session_type_id: String?,
    session_group_id: String?,
    start_at: String,
    boat_captain_user_id: String?,
    updated_at: String,
    id: String,
  ): QueryResult<Long> {
    // Touches only the columns listed: status, end_at, distance_km, comments and the engine fields
    // keep their values, and boat_id cannot be changed here.
    val result = driver.execute(50, """
        |UPDATE logbook_entries SET destination_id = ?, waters_id = ?,
        |session_type_id = ?, session_group_id = ?, start_at = ?,
        |boat_captain_user_id = ?, updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 8) {
      bindString(0, destination_id)
      bindString(1, waters_id)
      bindString(2, session_type_id)
      bindString(3, session_group_id)
      bindString(4, start_at)
      bindString(5, boat_captain_user_id)
      bindString(6, updated_at)
      bindString(7, id)
    }
    notifyQueries(50) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /**
   * Leaves the entry's crew rows behind, and deleteOrphanCrew removes them afterwards; pod
   * segments and assignments that carry this entry id are not touched.
   */
  public fun deleteEntry(id: String): QueryResult<Long> {
    val result = driver.execute(51, "DELETE FROM logbook_entries WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(51) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /** Open trips stay, however old, so a boat out over the cutoff is still on the water. */
  public fun pruneTripsBefore(startAtIso: String): QueryResult<Long> {
    // start_at is compared as text with startAtIso, so both need the same ISO layout for less-than
    // to mean earlier. Crew of the deleted trips stays until deleteOrphanCrew runs.
    val result = driver.execute(52, "DELETE FROM logbook_entries WHERE start_at < ? AND status <> 'open'", 1) {
      bindString(0, startAtIso)
    }
    notifyQueries(52) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /**
   * Removes every entry, open ones included, unlike pruneTripsBefore; crew rows stay until wiped
   * or orphan-pruned.
   */
  public fun wipeLogbookEntries(): QueryResult<Long> {
    val result = driver.execute(53, "DELETE FROM logbook_entries", 0)
    notifyQueries(53) { emit ->
      emit("logbook_entries")
    }
    return result
  }

  /**
   * A member seat sets user_id and a guest seat leaves it null and fills guest_name;
   * selectCrewByEntry returns seats in seat_position order.
   */
  public fun insertCrewMember(
    id: String,
    entry_id: String,
    seat_position: Long,
    role: String,
    user_id: String?,
    guest_name: String?,
  ): QueryResult<Long> {
    val result = driver.execute(54, """
        |INSERT INTO logbook_crew_members (id, entry_id, seat_position, role, user_id, guest_name)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
      bindString(0, id)
      bindString(1, entry_id)
      bindLong(2, seat_position)
      bindString(3, role)
      bindString(4, user_id)
      bindString(5, guest_name)
    }
    notifyQueries(54) { emit ->
      emit("logbook_crew_members")
    }
    return result
  }

  /**
   * Returns the seats of one entry ordered by seat_position; an entry with no crew gives an empty
   * list.
   */
  public fun selectCrewByEntry(
    entry_id: String,
  ): Query<Logbook_crew_members> =
      SelectCrewByEntryQuery(entry_id, ::mapLogbookCrewMembers)

  /**
   * Removes the whole crew of one entry. Because insertCrewMember adds rows and never replaces
   * any, rewriting a crew means calling this before the inserts.
   */
  public fun deleteCrewByEntry(entry_id: String): QueryResult<Long> {
    val result = driver.execute(56, "DELETE FROM logbook_crew_members WHERE entry_id = ?", 1) {
      bindString(0, entry_id)
    }
    notifyQueries(56) { emit ->
      emit("logbook_crew_members")
    }
    return result
  }

  /**
   * Deletes crew rows whose entry_id matches no logbook_entries.id, as deleteEntry,
   * pruneTripsBefore and wipeLogbookEntries leave behind.
   */
  public fun deleteOrphanCrew(): QueryResult<Long> {
    val result = driver.execute(57, """
        |DELETE FROM logbook_crew_members WHERE entry_id NOT IN (SELECT id FROM logbook_entries)
        """.trimMargin(), 0)
    notifyQueries(57) { emit ->
      emit("logbook_crew_members")
    }
    return result
  }

  /**
   * Empties logbook_crew_members, which also empties selectKmPerUserSince.
   */
  public fun wipeCrewMembers(): QueryResult<Long> {
    val result = driver.execute(58, "DELETE FROM logbook_crew_members", 0)
    notifyQueries(58) { emit ->
      emit("logbook_crew_members")
    }
    return result
  }

  /**
   * Arguments and columns are named differently: reason is stored in description, bookedBy in
   * booked_by_user_id and bookedAt in created_at, the column that selectRecentClubworkEntries
   * sorts by and pruneClubworkEntriesBefore compares.
   */
  public fun insertClubworkEntry(
    id: String,
    userId: String,
    workedOn: String,
    hoursTenths: Long,
    category: String?,
    reason: String,
    bookedBy: String,
    bookedAt: String,
  ): QueryResult<Long> {
    val result = driver.execute(59, """
        |INSERT INTO clubwork_entries (id, user_id, worked_on, hours_tenths, category, description,
        |booked_by_user_id, created_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
      bindString(0, id)
      bindString(1, userId)
      bindString(2, workedOn)
      bindLong(3, hoursTenths)
      bindString(4, category)
      bindString(5, reason)
      bindString(6, bookedBy)
      bindString(7, bookedAt)
    }
    notifyQueries(59) { emit ->
      emit("clubwork_entries")
    }
    return result
  }

  public fun selectRecentClubworkEntries(
    limit: Long,
  ): Query<SelectRecentClubworkEntries> =
      SelectRecentClubworkEntriesQuery(limit, ::mapSelectRecentClubworkEntries)

  /**
   * Deletes by created_at, the column bookedAt was written to, with a text comparison, so the
   * cutoff must use the same timestamp layout.
   */
  public fun pruneClubworkEntriesBefore(bookedAt: String): QueryResult<Long> {
    val result = driver.execute(61, "DELETE FROM clubwork_entries WHERE created_at < ?", 1) {
      bindString(0, bookedAt)
    }
    notifyQueries(61) { emit ->
      emit("clubwork_entries")
    }
    return result
  }

  /**
   * Removes one clubwork entry; an unknown id deletes nothing.
   */
  public fun deleteClubworkEntry(id: String): QueryResult<Long> {
    val result = driver.execute(62, "DELETE FROM clubwork_entries WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(62) { emit ->
      emit("clubwork_entries")
    }
    return result
  }

  /**
   * Arguments map to differently named columns: part_label is stored in issue_type,
   * reported_from_device_id in created_via_device_id and last_modified_at in updated_at. The
   * resolution columns are not listed, so a new report starts with their table defaults.
   */
  public fun insertDamageReport(
    id: String,
    organization_id: String,
    equipment_id: String,
    reported_at: String,
    reported_by_user_id: String?,
    reported_from_device_id: String?,
    part_label: String,
    description: String,
    severity: String,
    last_modified_at: String,
    incident_id: String?,
    part: String?,
  ): QueryResult<Long> {
    // Plain INSERT, so a second report under an id that is already stored throws instead of
    // replacing it; incident_id and part may be null.
    val result = driver.execute(63, """
        |INSERT INTO damage_reports (id, organization_id, equipment_id, reported_at, reported_by_user_id,
        |created_via_device_id, issue_type, description, severity, updated_at, incident_id, part)
        |VALUES (?, ?, ?, ?, ?, ?,
        |?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, equipment_id)
      bindString(3, reported_at)
      bindString(4, reported_by_user_id)
      bindString(5, reported_from_device_id)
      bindString(6, part_label)
      bindString(7, description)
      bindString(8, severity)
      bindString(9, last_modified_at)
      bindString(10, incident_id)
      bindString(11, part)
    }
    notifyQueries(63) { emit ->
      emit("damage_reports")
    }
    return result
  }

  /**
   * Reads fifteen columns, three more than insertDamageReport writes: resolved_by_user_id,
   * resolved_at and resolution_notes.
   */
  public fun selectDamageReportById(
    id: String,
  ): Query<Damage_reports> =
      SelectDamageReportByIdQuery(id, ::mapDamageReports)

  /**
   * countPendingBoatWrites registers on damage_reports, so this wipe makes it run again, and
   * outbox rows queued under report ids no longer count toward any boat.
   */
  public fun wipeDamageReports(): QueryResult<Long> {
    val result = driver.execute(65, "DELETE FROM damage_reports", 0)
    notifyQueries(65) { emit ->
      emit("damage_reports")
    }
    return result
  }

  /**
   * Same ten columns as upsertReservation but a plain INSERT, so a colliding id throws instead of
   * overwriting.
   */
  public fun insertReservation(
    id: String,
    organization_id: String,
    equipment_id: String,
    booked_by_user_id: String,
    start_at: String,
    end_at: String,
    status: String,
    notes: String?,
    created_via_device_id: String?,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(66, """
        |INSERT INTO reservations (id, organization_id, equipment_id, booked_by_user_id, start_at, end_at,
        |status, notes, created_via_device_id, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, equipment_id)
      bindString(3, booked_by_user_id)
      bindString(4, start_at)
      bindString(5, end_at)
      bindString(6, status)
      bindString(7, notes)
      bindString(8, created_via_device_id)
      bindString(9, updated_at)
    }
    notifyQueries(66) { emit ->
      emit("reservations")
    }
    return result
  }

  /**
   * Replaces a conflicting reservation as a whole, status included, so a row passed here with
   * status 'cancelled' drops out of both reservation reads.
   */
  public fun upsertReservation(
    id: String,
    organization_id: String,
    equipment_id: String,
    booked_by_user_id: String,
    start_at: String,
    end_at: String,
    status: String,
    notes: String?,
    created_via_device_id: String?,
    updated_at: String,
  ): QueryResult<Long> {
    val result = driver.execute(67, """
        |INSERT OR REPLACE INTO reservations (id, organization_id, equipment_id, booked_by_user_id, start_at,
        |end_at, status, notes, created_via_device_id, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
      bindString(0, id)
      bindString(1, organization_id)
      bindString(2, equipment_id)
      bindString(3, booked_by_user_id)
      bindString(4, start_at)
      bindString(5, end_at)
      bindString(6, status)
      bindString(7, notes)
      bindString(8, created_via_device_id)
      bindString(9, updated_at)
    }
    notifyQueries(67) { emit ->
      emit("reservations")
    }
    return result
  }

  /** Every reservation of the item that is not cancelled. */
  public fun selectLiveReservationsForBoat(
    equipment_id: String,
  ): Query<Reservations> =
      SelectLiveReservationsForBoatQuery(equipment_id, ::mapReservations)

  /** Reservations of the item that have not ended at [now], not cancelled. */
  public fun selectReservationsForBoat(
    equipment_id: String,
    now: String,
  ): Query<Reservations> =
      SelectReservationsForBoatQuery(equipment_id, now, ::mapReservations)

  /**
   * Removes one reservation; boats.next_reservation_at is not recomputed here, only by
   * updateBoatNextReservationLocal or upsertBoat.
   */
  public fun deleteReservation(id: String): QueryResult<Long> {
    val result = driver.execute(70, "DELETE FROM reservations WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(70) { emit ->
      emit("reservations")
    }
    return result
  }

  /**
   * Empties reservations and notifies that table.
   */
  public fun wipeReservations(): QueryResult<Long> {
    val result = driver.execute(71, "DELETE FROM reservations", 0)
    notifyQueries(71) { emit ->
      emit("reservations")
    }
    return result
  }

  /** A new row has no next_attempt_at, so it is due at once. */
  public fun enqueueOutbox(
    recordId: String,
    kind: String,
    payload: ByteArray,
    changedAt: String,
    adminUserId: String?,
    memberUserId: String?,
  ): QueryResult<Long> {
    // attempts and last_error are not in the column list and take the table's defaults; payload is
    // bound as a blob and comes back through mapOutbox at index 3.
    val result = driver.execute(72, """
        |INSERT INTO outbox (record_id, payload_kind, payload, client_changed_at, admin_user_id,
        |member_user_id)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
      bindString(0, recordId)
      bindString(1, kind)
      bindBytes(2, payload)
      bindString(3, changedAt)
      bindString(4, adminUserId)
      bindString(5, memberUserId)
    }
    notifyQueries(72) { emit ->
      emit("outbox")
    }
    return result
  }

  /** Rows due at [now], oldest first. */
  public fun selectOutboxBatch(
    now: String,
    limit: Long,
  ): Query<Outbox> =
      SelectOutboxBatchQuery(now, limit, ::mapOutbox)

  /**
   * Reads one queued row by its numeric id, due or not.
   */
  public fun selectOutboxRow(id: Long): Query<Outbox> =
      SelectOutboxRowQuery(id, ::mapOutbox)

  /**
   * Removes exactly one row by its numeric id; other rows queued for the same record_id stay,
   * unlike with deleteOutboxByRecordId.
   */
  public fun deleteOutboxItem(id: Long): QueryResult<Long> {
    val result = driver.execute(75, "DELETE FROM outbox WHERE id = ?", 1) {
      bindLong(0, id)
    }
    notifyQueries(75) { emit ->
      emit("outbox")
    }
    return result
  }

  /**
   * Drops every queued row for one record at once, however many there are.
   */
  public fun deleteOutboxByRecordId(recordId: String): QueryResult<Long> {
    val result = driver.execute(76, "DELETE FROM outbox WHERE record_id = ?", 1) {
      bindString(0, recordId)
    }
    notifyQueries(76) { emit ->
      emit("outbox")
    }
    return result
  }

  /**
   * Adds one to attempts and stores the error text, and selectOutboxBatch skips the row until its
   * now argument reaches nextAttemptAt; for example, a row at attempts 2 that fails again moves to
   * 3 and waits.
   */
  public fun markOutboxFailed(
    lastError: String,
    nextAttemptAt: String,
    itemId: Long,
  ): QueryResult<Long> {
    val result = driver.execute(77, """
        |UPDATE outbox SET attempts = attempts + 1, last_error = ?, next_attempt_at = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
      bindString(0, lastError)
      bindString(1, nextAttemptAt)
      bindLong(2, itemId)
    }
    notifyQueries(77) { emit ->
      emit("outbox")
    }
    return result
  }

  /**
   * Counts every queued row, whether it is due now or waiting for next_attempt_at.
   */
  public fun countOutbox(): Query<Long> = Query(
    78, arrayOf("outbox"), driver, "WhrfDatabase.sq", "countOutbox",
    "SELECT COUNT(*) FROM outbox",
    { cursor -> cursor.getLong(0)!! },
  )

  /**
   * Counts the rows queued under one record id; 0 means nothing for that record is waiting.
   */
  public fun countOutboxByRecordId(
    recordId: String,
  ): Query<Long> =
      CountOutboxByRecordIdQuery(recordId, { cursor -> cursor.getLong(0)!! })

  /**
   * Empties the outbox, so countOutbox reads 0 and countPendingBoatWrites 0 for every boat.
   */
  public fun wipeOutbox(): QueryResult<Long> {
    val result = driver.execute(80, "DELETE FROM outbox", 0)
    notifyQueries(80) { emit ->
      emit("outbox")
    }
    return result
  }

  /**
   * Newest failure first; rows that failed in the same millisecond are ordered by the higher id.
   */
  public fun selectFailedWrites(): Query<Failed_writes> = Query(
    81, arrayOf("failed_writes"), driver, "WhrfDatabase.sq", "selectFailedWrites",
    """
    |SELECT id, record_id, payload_kind, summary, code, reason, message, stale, client_changed_at,
    |failed_at_ms
    |FROM failed_writes ORDER BY failed_at_ms DESC, id DESC
    """.trimMargin(),
    ::mapFailedWrites,
  )

  /** Held writes the server refused outright; stale (superseded) ones are not counted. */
  public fun countFailedWritesRejected(): Query<Long> = Query(
    82, arrayOf("failed_writes"), driver, "WhrfDatabase.sq", "countFailedWritesRejected",
    "SELECT COUNT(*) FROM failed_writes WHERE stale = 0",
    { cursor -> cursor.getLong(0)!! },
  )

  /**
   * sync_error_code is stored in code, error_reason (nullable) in reason, error_message in message
   * and the millisecond count recorded_at in failed_at_ms. stale is an integer flag: 0 keeps the
   * row counted, any other value lets the two stale deletes remove it.
   */
  public fun insertFailedWrite(
    record_id: String,
    payload_kind: String,
    summary: String,
    sync_error_code: String,
    error_reason: String?,
    error_message: String,
    stale: Long,
    client_changed_at: String,
    recorded_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(83, """
        |INSERT INTO failed_writes (record_id, payload_kind, summary, code, reason, message, stale,
        |client_changed_at, failed_at_ms)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
      bindString(0, record_id)
      bindString(1, payload_kind)
      bindString(2, summary)
      bindString(3, sync_error_code)
      bindString(4, error_reason)
      bindString(5, error_message)
      bindLong(6, stale)
      bindString(7, client_changed_at)
      bindLong(8, recorded_at)
    }
    notifyQueries(83) { emit ->
      emit("failed_writes")
    }
    return result
  }

  /**
   * Removes one failed write by its numeric id, stale or not.
   */
  public fun deleteFailedWrite(id: Long): QueryResult<Long> {
    val result = driver.execute(84, "DELETE FROM failed_writes WHERE id = ?", 1) {
      bindLong(0, id)
    }
    notifyQueries(84) { emit ->
      emit("failed_writes")
    }
    return result
  }

  /**
   * Removes every row whose stale flag is nonzero, whatever its age; rows with stale 0 stay.
   */
  public fun deleteStaleFailedWrites(): QueryResult<Long> {
    val result = driver.execute(85, "DELETE FROM failed_writes WHERE stale <> 0", 0)
    notifyQueries(85) { emit ->
      emit("failed_writes")
    }
    return result
  }

  /**
   * Only stale rows older than the cutoff go, and a row with stale 0 stays however old; with
   * cutoffMs 1000, a stale row at 999 is removed and one at 1000 is kept.
   */
  public fun pruneStaleFailedWritesBefore(cutoffMs: Long): QueryResult<Long> {
    val result = driver.execute(86, "DELETE FROM failed_writes WHERE stale <> 0 AND failed_at_ms < ?", 1) {
      bindLong(0, cutoffMs)
    }
    notifyQueries(86) { emit ->
      emit("failed_writes")
    }
    return result
  }

  /**
   * Empties failed_writes, stale or not.
   */
  public fun wipeFailedWrites(): QueryResult<Long> {
    val result = driver.execute(87, "DELETE FROM failed_writes", 0)
    notifyQueries(87) { emit ->
      emit("failed_writes")
    }
    return result
  }

  /**
   * One token per table_name; a table with no stored cursor gives no row, and a stored token is
   * never null because of the !! in the mapper.
   */
  public fun getCursor(
    table_name: String,
  ): Query<String> =
      GetCursorQuery(table_name, { cursor -> cursor.getString(0)!! })

  /**
   * Replaces the stored row when it conflicts on a unique key, so calling this after each round
   * keeps only the latest token and its updated_at.
   */
  public fun setCursor(table_name: String, token: String, updated_at: String): QueryResult<Long> {
    val result = driver.execute(89, """
        |INSERT OR REPLACE INTO sync_cursors (table_name, token, updated_at)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
      bindString(0, table_name)
      bindString(1, token)
      bindString(2, updated_at)
    }
    notifyQueries(89) { emit ->
      emit("sync_cursors")
    }
    return result
  }

  /**
   * With no tokens left, getCursor finds nothing for any table.
   */
  public fun wipeSyncCursors(): QueryResult<Long> {
    val result = driver.execute(90, "DELETE FROM sync_cursors", 0)
    notifyQueries(90) { emit ->
      emit("sync_cursors")
    }
    return result
  }

  /**
   * LIMIT 1 returns a single row even if org_settings holds several, and with no ORDER BY, which
   * row SQLite returns is not fixed.
   */
  public fun selectOrgSettings(): Query<Org_settings> = Query(
    91, arrayOf("org_settings"), driver, "WhrfDatabase.sq", "selectOrgSettings",
    """
    |SELECT organization_id, org_name, org_logo_url, logo_png, pin_salt, pin_kdf_iterations, updated_at,
    |clubwork_enabled, clubwork_categories
    |FROM org_settings LIMIT 1
    """.trimMargin(),
    ::mapOrgSettings,
  )

  /** Keeps the stored clubwork_categories, which setClubworkCategories writes. */
  public fun upsertOrgSettings(
    organization_id: String,
    org_name: String?,
    org_logo_url: String?,
    logo_png: ByteArray?,
    pin_salt: ByteArray?,
    pin_kdf_iterations: Long,
    updated_at_iso: String,
    clubwork_enabled: Long,
  ): QueryResult<Long> {
    // The COALESCE subquery reads the current row before INSERT OR REPLACE removes it, so
    // clubwork_categories carries into the new row; if no row for organization_id exists it
    // becomes ''.
    val result = driver.execute(92, """
        |INSERT OR REPLACE INTO org_settings (organization_id, org_name, org_logo_url, logo_png,
        |pin_salt, pin_kdf_iterations, updated_at, clubwork_enabled, clubwork_categories)
        |VALUES (?, ?, ?, ?, ?, ?,
        |?, ?,
        |COALESCE((SELECT clubwork_categories FROM org_settings WHERE organization_id = ?), ''))
        """.trimMargin(), 9) {
      bindString(0, organization_id)
      bindString(1, org_name)
      bindString(2, org_logo_url)
      bindBytes(3, logo_png)
      bindBytes(4, pin_salt)
      bindLong(5, pin_kdf_iterations)
      bindString(6, updated_at_iso)
      bindLong(7, clubwork_enabled)
      // organization_id is bound a second time, for the subquery, which is why 9 parameters serve
      // 8 arguments.
      bindString(8, organization_id)
    }
    notifyQueries(92) { emit ->
      emit("org_settings")
    }
    return result
  }

  /**
   * No WHERE clause: every org_settings row gets the new value. On an empty table nothing is
   * written, so a row from upsertOrgSettings must exist first.
   */
  public fun setClubworkCategories(clubwork_categories: String): QueryResult<Long> {
    val result = driver.execute(93, "UPDATE org_settings SET clubwork_categories = ?", 1) {
      bindString(0, clubwork_categories)
    }
    notifyQueries(93) { emit ->
      emit("org_settings")
    }
    return result
  }

  /**
   * Counts only rows with is_admin = 1; selectAdminPins lists every PIN holder, admin or not.
   */
  public fun countRosterAdmins(): Query<Long> = Query(
    94, arrayOf("admin_pins"), driver, "WhrfDatabase.sq", "countRosterAdmins",
    "SELECT COUNT(*) FROM admin_pins WHERE is_admin = 1",
    { cursor -> cursor.getLong(0)!! },
  )

  /**
   * Returns every PIN row sorted by name; is_admin comes back as a Long.
   */
  public fun selectAdminPins(): Query<Admin_pins> = Query(
    95, arrayOf("admin_pins"), driver, "WhrfDatabase.sq", "selectAdminPins",
    "SELECT user_id, name, pin_kdf_hash, is_admin FROM admin_pins ORDER BY name",
    ::mapAdminPins,
  )

  /**
   * Plain INSERT: a user_id that collides with a unique key throws instead of updating, so
   * replacing the roster means deleteAdminPins first and then one insert per row.
   */
  public fun insertAdminPin(
    user_id: String,
    name: String,
    pin_kdf_hash: String,
    is_admin: Long,
  ): QueryResult<Long> {
    val result = driver.execute(96, """
        |INSERT INTO admin_pins (user_id, name, pin_kdf_hash, is_admin)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindString(0, user_id)
      bindString(1, name)
      bindString(2, pin_kdf_hash)
      bindLong(3, is_admin)
    }
    notifyQueries(96) { emit ->
      emit("admin_pins")
    }
    return result
  }

  /**
   * Clears the whole roster; countRosterAdmins reads 0 until new rows are inserted.
   */
  public fun deleteAdminPins(): QueryResult<Long> {
    val result = driver.execute(97, "DELETE FROM admin_pins", 0)
    notifyQueries(97) { emit ->
      emit("admin_pins")
    }
    return result
  }

  /**
   * Empties org_settings, after which setClubworkCategories writes nothing until upsertOrgSettings
   * adds a row again.
   */
  public fun wipeOrgSettings(): QueryResult<Long> {
    val result = driver.execute(98, "DELETE FROM org_settings", 0)
    notifyQueries(98) { emit ->
      emit("org_settings")
    }
    return result
  }

  /**
   * Deletes every device_identity row and notifies that table.
   */
  public fun wipeDeviceIdentity(): QueryResult<Long> {
    val result = driver.execute(99, "DELETE FROM device_identity", 0)
    notifyQueries(99) { emit ->
      emit("device_identity")
    }
    return result
  }

  /**
   * Clears every key at once, so each KioskPrefs getter returns null afterwards.
   */
  public fun wipeKioskPrefs(): QueryResult<Long> {
    val result = driver.execute(100, "DELETE FROM kiosk_prefs", 0)
    notifyQueries(100) { emit ->
      emit("kiosk_prefs")
    }
    return result
  }

  /**
   * Reads only the value column; KioskPrefs.getString runs it with executeAsOneOrNull, so a
   * missing key comes back as null.
   */
  public fun selectKioskPref(key: String): Query<String> =
      SelectKioskPrefQuery(key, { cursor -> cursor.getString(0)!! })

  /**
   * Replaces the value of a key already stored; KioskPrefs writes numbers here as their decimal
   * text.
   */
  public fun upsertKioskPref(key: String, value_: String): QueryResult<Long> {
    val result = driver.execute(121, "INSERT OR REPLACE INTO kiosk_prefs (key, value) VALUES (?, ?)", 2) {
      bindString(0, key)
      bindString(1, value_)
    }
    notifyQueries(121) { emit ->
      emit("kiosk_prefs")
    }
    return result
  }

  /**
   * Removes one key; deleting a key that is not there changes nothing.
   */
  public fun deleteKioskPref(key: String): QueryResult<Long> {
    val result = driver.execute(122, "DELETE FROM kiosk_prefs WHERE key = ?", 1) {
      bindString(0, key)
    }
    notifyQueries(122) { emit ->
      emit("kiosk_prefs")
    }
    return result
  }

  /**
   * Retired pods, those with retired_at set, are included; sorted by label, with pod_id breaking
   * ties.
   */
  public fun selectPods(): Query<Pods> = Query(
    101, arrayOf("pods"), driver, "WhrfDatabase.sq", "selectPods",
    """
    |SELECT pod_id, label, slot, firmware, hardware, bonded_at, last_seen_at, battery, pending,
    |retired_at
    |FROM pods ORDER BY label, pod_id
    """.trimMargin(),
    ::mapPods,
  )

  /**
   * Returns one pod, retired or not; an unknown pod_id gives no row.
   */
  public fun selectPodById(
    pod_id: String,
  ): Query<Pods> =
      SelectPodByIdQuery(pod_id, ::mapPods)

  /**
   * A new pod is bonded at [updatedAt]; a known one keeps its bond time and readings and is in
   * service again, as the announced wire message says.
   */
  public fun upsertPod(
    podId: String,
    label: String,
    slot: String?,
    firmware: String?,
    hardware: Long?,
    updatedAt: String,
  ) {
    // Both statements run in one transaction, so the insert and the update commit together or not
    // at all.
    transaction {
      // OR IGNORE skips the insert when it conflicts with a stored row, which keeps that pod's
      // bonded_at, last_seen_at, battery and pending. For a new pod, bonded_at becomes updatedAt.
      driver.execute(103, """
          |INSERT OR IGNORE INTO pods (pod_id, label, slot, firmware, hardware, bonded_at)
          |VALUES (?, ?, ?, ?, ?, ?)
          """.trimMargin(), 6) {
        bindString(0, podId)
        bindString(1, label)
        bindString(2, slot)
        bindString(3, firmware)
        bindLong(4, hardware)
        bindString(5, updatedAt)
      }
      // Runs for new and known pods alike, rewriting label, slot, firmware and hardware and
      // clearing retired_at. 1103 is this statement's own driver id, while the notification below
      // uses 103.
      driver.execute(1103, """
          |UPDATE pods SET label = ?, slot = ?, firmware = ?, hardware = ?, retired_at = NULL
          |WHERE pod_id = ?
          """.trimMargin(), 5) {
        bindString(0, label)
        bindString(1, slot)
        bindString(2, firmware)
        bindLong(3, hardware)
        bindString(4, podId)
      }
    }
    // Notifies once, after the transaction block has finished, so observers of pods see both
    // statements' effects.
    notifyQueries(103) { emit ->
      emit("pods")
    }
  }

  /**
   * Refreshes the last contact time, battery and pending count. A null batteryPct stores NULL, and
   * an unknown podId changes nothing.
   */
  public fun updatePodSeen(
    seenAt: String,
    batteryPct: Long?,
    pendingChunks: Long,
    podId: String,
  ): QueryResult<Long> {
    val result = driver.execute(104, "UPDATE pods SET last_seen_at = ?, battery = ?, pending = ? WHERE pod_id = ?", 4) {
      bindString(0, seenAt)
      bindLong(1, batteryPct)
      bindLong(2, pendingChunks)
      bindString(3, podId)
    }
    notifyQueries(104) { emit ->
      emit("pods")
    }
    return result
  }

  /**
   * Keeps the row and its segments; upsertPod clears retired_at when the pod is announced again.
   */
  public fun retirePod(retiredAt: String, podId: String): QueryResult<Long> {
    val result = driver.execute(105, "UPDATE pods SET retired_at = ? WHERE pod_id = ?", 2) {
      bindString(0, retiredAt)
      bindString(1, podId)
    }
    notifyQueries(105) { emit ->
      emit("pods")
    }
    return result
  }

  /**
   * Removes only the pods row; segments and assignments with this pod_id stay.
   */
  public fun deletePod(pod_id: String): QueryResult<Long> {
    val result = driver.execute(106, "DELETE FROM pods WHERE pod_id = ?", 1) {
      bindString(0, pod_id)
    }
    notifyQueries(106) { emit ->
      emit("pods")
    }
    return result
  }

  /**
   * Empties pods; pod_segments and pod_assignments have their own wipes.
   */
  public fun wipePods(): QueryResult<Long> {
    val result = driver.execute(107, "DELETE FROM pods", 0)
    notifyQueries(107) { emit ->
      emit("pods")
    }
    return result
  }

  /**
   * Reads only the stored crc of one segment; there is no row when that segment has not been
   * stored.
   */
  public fun selectPodSegmentCrc(
    pod_id: String,
    segment_index: Long,
  ): Query<Long> =
      SelectPodSegmentCrcQuery(pod_id, segment_index, { cursor -> cursor.getLong(0)!! })

  /** A segment read again replaces the stored one and is uploaded anew. */
  public fun insertPodSegment(
    podId: String,
    segmentIndex: Long,
    tripUuid: String?,
    entryId: String?,
    mode: Long,
    startMs: Long,
    endTag: Long,
    endReason: Long,
    pointCount: Long,
    distanceM: Double,
    image: ByteArray,
    crc32: Long,
    receivedAt: String,
  ): QueryResult<Long> {
    // uploaded_at is not in the column list, so a replacing row does not keep the old upload mark,
    // and entry_id comes from entryId, replacing any earlier attachment.
    val result = driver.execute(109, """
        |INSERT OR REPLACE INTO pod_segments (pod_id, segment_index, trip_id, entry_id, mode, start_unix,
        |end_unix,
        |end_reason, points, length_m, image, crc, received_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |?, ?, ?)
        """.trimMargin(), 13) {
      // Arguments and columns are named differently: tripUuid goes to trip_id, startMs to
      // start_unix, endTag to end_unix, pointCount to points, distanceM to length_m and crc32 to
      // crc.
      bindString(0, podId)
      bindLong(1, segmentIndex)
      bindString(2, tripUuid)
      bindString(3, entryId)
      bindLong(4, mode)
      bindLong(5, startMs)
      bindLong(6, endTag)
      bindLong(7, endReason)
      bindLong(8, pointCount)
      bindDouble(9, distanceM)
      bindBytes(10, image)
      bindLong(11, crc32)
      bindString(12, receivedAt)
    }
    notifyQueries(109) { emit ->
      emit("pod_segments")
    }
    return result
  }

  /**
   * Returns uploaded and waiting segments alike, ordered by start_unix with segment_index breaking
   * ties.
   */
  public fun selectPodSegmentsForEntry(
    entry_id: String,
  ): Query<Pod_segments> =
      SelectPodSegmentsForEntryQuery(entry_id, ::mapPodSegments)

  /**
   * Segments with no entry yet, latest start first; attachPodSegment takes one out of this list.
   */
  public fun selectUnmatchedPodSegments(): Query<SelectUnmatchedPodSegments> = Query(
    111, arrayOf("pod_segments"), driver, "WhrfDatabase.sq", "selectUnmatchedPodSegments",
    """
    |SELECT pod_id, segment_index, trip_id, mode, start_unix, end_unix, end_reason, points, length_m,
    |received_at
    |FROM pod_segments
    |WHERE entry_id IS NULL
    |ORDER BY start_unix DESC
    """.trimMargin(),
    ::mapSelectUnmatchedPodSegments,
  )

  /**
   * Setting entry_id takes the segment out of selectUnmatchedPodSegments and, while uploaded_at is
   * null, puts it into PodsQueries.selectPodSegmentsToUpload; both classes emit "pod_segments", so
   * observers of either run again.
   */
  public fun attachPodSegment(
    entry_id: String,
    pod_id: String,
    segment_index: Long,
  ): QueryResult<Long> {
    val result = driver.execute(112, "UPDATE pod_segments SET entry_id = ? WHERE pod_id = ? AND segment_index = ?", 3) {
      bindString(0, entry_id)
      bindString(1, pod_id)
      bindLong(2, segment_index)
    }
    notifyQueries(112) { emit ->
      emit("pod_segments")
    }
    return result
  }

  /**
   * Removes one segment by pod and index; an unknown key deletes nothing.
   */
  public fun deletePodSegment(pod_id: String, segment_index: Long): QueryResult<Long> {
    val result = driver.execute(113, "DELETE FROM pod_segments WHERE pod_id = ? AND segment_index = ?", 2) {
      bindString(0, pod_id)
      bindLong(1, segment_index)
    }
    notifyQueries(113) { emit ->
      emit("pod_segments")
    }
    return result
  }

  /**
   * Empties pod_segments, uploaded or not.
   */
  public fun wipePodSegments(): QueryResult<Long> {
    val result = driver.execute(114, "DELETE FROM pod_segments", 0)
    notifyQueries(114) { emit ->
      emit("pod_segments")
    }
    return result
  }

  /** An entry holds one assignment; assigning it again replaces the old one. */
  public fun insertPodAssignment(
    entryId: String,
    podId: String,
    mode: Long,
    assignedAt: String,
  ): QueryResult<Long> {
    // OR REPLACE swaps out an earlier assignment of the entry. released_at is not in the column
    // list, so the new row does not keep the old release time.
    val result = driver.execute(115, """
        |INSERT OR REPLACE INTO pod_assignments (entry_id, pod_id, mode, assigned_at)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindString(0, entryId)
      bindString(1, podId)
      bindLong(2, mode)
      bindString(3, assignedAt)
    }
    notifyQueries(115) { emit ->
      emit("pod_assignments")
    }
    return result
  }

  /**
   * Reads the single assignment of one entry, released or not.
   */
  public fun selectPodAssignment(
    entry_id: String,
  ): Query<Pod_assignments> =
      SelectPodAssignmentQuery(entry_id, ::mapPodAssignments)

  /**
   * Assignments with no released_at, oldest first; releasePodAssignment takes one out of this
   * list.
   */
  public fun selectOpenPodAssignments(): Query<Pod_assignments> = Query(
    117, arrayOf("pod_assignments"), driver, "WhrfDatabase.sq", "selectOpenPodAssignments",
    """
    |SELECT entry_id, pod_id, mode, assigned_at, released_at
    |FROM pod_assignments WHERE released_at IS NULL ORDER BY assigned_at
    """.trimMargin(),
    ::mapPodAssignments,
  )

  /**
   * Marks the entry's assignment released but keeps the row, so
   * PodsQueries.selectPodAssignmentsOfPod still lists it.
   */
  public fun releasePodAssignment(releasedAt: String, entryId: String): QueryResult<Long> {
    val result = driver.execute(118, "UPDATE pod_assignments SET released_at = ? WHERE entry_id = ?", 2) {
      bindString(0, releasedAt)
      bindString(1, entryId)
    }
    notifyQueries(118) { emit ->
      emit("pod_assignments")
    }
    return result
  }

  /**
   * Empties pod_assignments, open or released.
   */
  public fun wipePodAssignments(): QueryResult<Long> {
    val result = driver.execute(119, "DELETE FROM pod_assignments", 0)
    notifyQueries(119) { emit ->
      emit("pod_assignments")
    }
    return result
  }

  /**
   * Reads by column position in the order of the boat SELECT lists. !! marks columns the row class
   * holds as non-null, so a NULL in one of them throws NullPointerException; index 4 is
   * is_lightweight, 15 open_damage_count, 21 tracks_km.
   */
  private fun mapBoats(cursor: SqlCursor): Boats = Boats(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    cursor.getLong(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getString(10)!!,
    cursor.getString(11),
    cursor.getString(12),
    cursor.getString(13),
    cursor.getString(14),
    cursor.getLong(15)!!,
    cursor.getString(16),
    cursor.getString(17)!!,
    cursor.getString(18),
    cursor.getLong(19),
    cursor.getString(20),
    cursor.getLong(21)!!,
    cursor.getString(22),
    cursor.getString(23),
    cursor.getString(24),
    cursor.getString(25),
    cursor.getString(26),
    cursor.getString(27),
    cursor.getLong(28),
    cursor.getString(29),
  )

  /**
   * equipment_type at 5 and captain_name at 7 stay nullable because they come from left joins that
   * may find no boat or captain. name and boat_class at 3 and 4 can use !! because their COALESCE
   * ends in ''. A foreign boat with boat_id '' finds no boat, so name is its foreign_boat_name.
   */
  private fun mapSelectBoatsOnWater(cursor: SqlCursor): SelectBoatsOnWater = SelectBoatsOnWater(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6)!!,
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getString(10),
  )

  /**
   * All seven columns are non-null; open_damage_count at 5 is the only Long.
   */
  private fun mapEquipment(cursor: SqlCursor): Equipment = Equipment(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getLong(5)!!,
    cursor.getString(6)!!,
  )

  /**
   * All seven columns are non-null; active at 5 comes back as a Long.
   */
  private fun mapMembers(cursor: SqlCursor): Members = Members(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getLong(5)!!,
    cursor.getString(6)!!,
  )

  /**
   * variant_name at 3 and default_distance_km at 4 are the nullable columns.
   */
  private fun mapDestinations(cursor: SqlCursor): Destinations = Destinations(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5)!!,
  )

  /**
   * All five columns are non-null.
   */
  private fun mapWaters(cursor: SqlCursor): Waters = Waters(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
  )

  /**
   * label_i18n at 3 is non-null text, which I18nLabelCodec.decode turns into a map;
   * counts_for_drv, sort_order and is_default are Longs.
   */
  private fun mapSessionTypes(cursor: SqlCursor): Session_types = Session_types(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!,
    cursor.getLong(5)!!,
    cursor.getLong(6)!!,
    cursor.getString(7)!!,
  )

  /**
   * All six columns are non-null, the two dates included.
   */
  private fun mapSessionGroups(cursor: SqlCursor): Session_groups = Session_groups(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5)!!,
  )

  /**
   * 23 columns: apart from the three ids, only start_at at 6, status at 11, client_created_at at
   * 15 and updated_at at 16 use !!; engine_minutes at 21 is the only Long.
   */
  private fun mapLogbookEntries(cursor: SqlCursor): Logbook_entries = Logbook_entries(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6)!!,
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getString(10),
    cursor.getString(11)!!,
    cursor.getString(12),
    cursor.getString(13),
    cursor.getString(14),
    cursor.getString(15)!!,
    cursor.getString(16)!!,
    cursor.getString(17),
    cursor.getString(18),
    cursor.getString(19),
    cursor.getString(20),
    cursor.getLong(21),
    cursor.getString(22),
  )

  /**
   * boat_name at 6 is nullable because the COALESCE in selectRecentTrips has no '' fallback,
   * unlike the one in selectBoatsOnWater.
   */
  private fun mapSelectRecentTrips(cursor: SqlCursor): SelectRecentTrips = SelectRecentTrips(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5)!!,
    cursor.getString(6),
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
  )

  /**
   * total_km is read without !!, since SUM over only NULL distances gives NULL. Trips of 5.5 and 3
   * km give 8.5, and SQLite casts a distance that is not a number to 0.0.
   */
  private fun mapSelectKmPerUserSince(cursor: SqlCursor): SelectKmPerUserSince = SelectKmPerUserSince(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getDouble(2),
  )

  /**
   * seat_position at 2 is a Long; user_id at 4 and guest_name at 5 are nullable, one for each kind
   * of seat.
   */
  private fun mapLogbookCrewMembers(cursor: SqlCursor): Logbook_crew_members = Logbook_crew_members(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4),
    cursor.getString(5),
  )

  /**
   * member_name at 8 is nullable through the left join, and category at 4 is nullable as stored.
   */
  private fun mapSelectRecentClubworkEntries(cursor: SqlCursor): SelectRecentClubworkEntries = SelectRecentClubworkEntries(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3)!!,
    cursor.getString(4),
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    cursor.getString(7)!!,
    cursor.getString(8),
  )

  /**
   * 15 columns; the resolution columns at 9 to 11, incident_id at 13 and part at 14 are nullable,
   * while updated_at at 12 is not.
   */
  private fun mapDamageReports(cursor: SqlCursor): Damage_reports = Damage_reports(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6)!!,
    cursor.getString(7)!!,
    cursor.getString(8)!!,
    cursor.getString(9),
    cursor.getString(10),
    cursor.getString(11),
    cursor.getString(12)!!,
    cursor.getString(13),
    cursor.getString(14),
  )

  /**
   * notes at 7 and created_via_device_id at 8 are the nullable columns; start_at and end_at are
   * non-null text.
   */
  private fun mapReservations(cursor: SqlCursor): Reservations = Reservations(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9)!!,
  )

  /**
   * id at 0 is the numeric row id, payload at 3 the blob and attempts at 5 a non-null Long; the
   * error, next attempt and both user ids are nullable.
   */
  private fun mapOutbox(cursor: SqlCursor): Outbox = Outbox(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getBytes(3)!!,
    cursor.getString(4)!!,
    cursor.getLong(5)!!,
    cursor.getString(6),
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
  )

  /**
   * reason at 5 is the only nullable column; stale at 7 and failed_at_ms at 9 come back as Longs.
   */
  private fun mapFailedWrites(cursor: SqlCursor): Failed_writes = Failed_writes(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6)!!,
    cursor.getLong(7)!!,
    cursor.getString(8)!!,
    cursor.getLong(9)!!,
  )

  /**
   * logo_png and pin_salt at 3 and 4 are nullable blobs, and clubwork_categories at 8 is non-null,
   * which upsertOrgSettings keeps by falling back to ''.
   */
  private fun mapOrgSettings(cursor: SqlCursor): Org_settings = Org_settings(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getString(2),
    cursor.getBytes(3),
    cursor.getBytes(4),
    cursor.getLong(5)!!,
    cursor.getString(6)!!,
    cursor.getLong(7)!!,
    cursor.getString(8)!!,
  )

  /**
   * All four columns are non-null; is_admin at 3 is a Long.
   */
  private fun mapAdminPins(cursor: SqlCursor): Admin_pins = Admin_pins(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3)!!,
  )

  /**
   * bonded_at at 5 and pending at 8 are non-null, set by upsertPod and updatePodSeen; hardware,
   * battery and retired_at may be null.
   */
  private fun mapPods(cursor: SqlCursor): Pods = Pods(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getLong(4),
    cursor.getString(5)!!,
    cursor.getString(6),
    cursor.getLong(7),
    cursor.getLong(8)!!,
    cursor.getString(9),
  )

  /**
   * 14 columns; length_m at 9 is a non-null Double, image at 10 a non-null blob and uploaded_at at
   * 13 nullable.
   */
  private fun mapPodSegments(cursor: SqlCursor): Pod_segments = Pod_segments(
    cursor.getString(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getLong(4)!!,
    cursor.getLong(5)!!,
    cursor.getLong(6)!!,
    cursor.getLong(7)!!,
    cursor.getLong(8)!!,
    cursor.getDouble(9)!!,
    cursor.getBytes(10)!!,
    cursor.getLong(11)!!,
    cursor.getString(12)!!,
    cursor.getString(13),
  )

  /**
   * Ten columns with no entry, image or crc; trip_id at 2 is the only nullable one.
   */
  private fun mapSelectUnmatchedPodSegments(cursor: SqlCursor): SelectUnmatchedPodSegments = SelectUnmatchedPodSegments(
    cursor.getString(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2),
    cursor.getLong(3)!!,
    cursor.getLong(4)!!,
    cursor.getLong(5)!!,
    cursor.getLong(6)!!,
    cursor.getLong(7)!!,
    cursor.getDouble(8)!!,
    cursor.getString(9)!!,
  )

  /**
   * Reads the same five columns in the same order as the mapper in PodsQueries.
   */
  private fun mapPodAssignments(cursor: SqlCursor): Pod_assignments = Pod_assignments(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4),
  )

  /**
   * addListener and removeListener must name the same tables; otherwise a removed observer stays
   * registered and keeps being notified.
   */
  private inner class SelectBoatByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("boats", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("boats", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(3, """
            |SELECT id, organization_id, name, boat_class, is_lightweight, manufacturer, model, year_built,
            |serial_number, weight_kg, status, notes, boat_kind, crew_weight_min_kg, crew_weight_max_kg,
            |open_damage_count, next_reservation_at, updated_at, open_damage_max_severity, cox_seats,
            |equipment_type, tracks_km, engine_time, engine_meter_last_reading, engine_power_kw,
            |inspection_due_from, inspection_enforcement, inspection_name, passenger_capacity, max_load_kg
            |FROM boats WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectBoatById"
  }

  /**
   * Registers on outbox and damage_reports but not on boats, so the count is refreshed by
   * queueing, sending or failing writes and by report changes.
   */
  private inner class CountPendingBoatWritesQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("outbox", "damage_reports", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("outbox", "damage_reports", listener = listener)
    }

    /**
     * id is bound twice, once for outbox rows queued under the boat itself and once for the
     * equipment_id of its damage reports; a status change queued under the boat id plus two queued
     * reports gives 3.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(5, """
            |SELECT COUNT(*) FROM outbox
            |WHERE record_id = ?
            |OR record_id IN (SELECT id FROM damage_reports WHERE equipment_id = ?)
            """.trimMargin(), mapper, 2) {
          bindString(0, id)
          bindString(1, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:countPendingBoatWrites"
  }

  private inner class SelectMemberByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("members", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("members", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(17, """
            |SELECT id, organization_id, first_name, last_name, display_name, active, updated_at
            |FROM members WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectMemberById"
  }

  private inner class SelectDestinationByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("destinations", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("destinations", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(22, """
            |SELECT id, organization_id, name, variant_name, default_distance_km, updated_at
            |FROM destinations WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectDestinationById"
  }

  private inner class SelectSessionTypeByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("session_types", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("session_types", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(32, """
            |SELECT id, organization_id, key, label_i18n, counts_for_drv, sort_order, is_default, updated_at
            |FROM session_types WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectSessionTypeById"
  }

  private inner class SelectActiveSessionGroupsQuery<out T : Any>(
    public val today: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("session_groups", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("session_groups", listener = listener)
    }

    /**
     * ended_on >= today as text: with zero-padded dates a group ending today is still listed, and
     * upcoming groups pass because their end lies ahead; sorted by start date, then name.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(36, """
            |SELECT id, organization_id, name, started_on, ended_on, updated_at
            |FROM session_groups WHERE ended_on >= ? ORDER BY started_on, name
            """.trimMargin(), mapper, 1) {
          bindString(0, today)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectActiveSessionGroups"
  }

  private inner class SelectSessionGroupByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("session_groups", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("session_groups", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(37, """
            |SELECT id, organization_id, name, started_on, ended_on, updated_at FROM session_groups WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectSessionGroupById"
  }

  private inner class SelectOpenEntryByBoatQuery<out T : Any>(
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
        driver.executeQuery(41, """
            |SELECT id, organization_id, boat_id, foreign_boat_name, destination_id, waters_id, start_at, end_at,
            |distance_km, session_type_id, boat_captain_user_id, status, session_group_id, created_via_device_id,
            |comments, client_created_at, updated_at, boat_class, acknowledged_warnings, expected_return_at,
            |conflicts, engine_minutes, engine_meter_reading
            |FROM logbook_entries
            |WHERE boat_id = ? AND status = 'open'
            |ORDER BY start_at DESC LIMIT 1
            """.trimMargin(), mapper, 1) {
          bindString(0, boat_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectOpenEntryByBoat"
  }

  private inner class SelectEntryByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_entries", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_entries", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(42, """
            |SELECT id, organization_id, boat_id, foreign_boat_name, destination_id, waters_id, start_at, end_at,
            |distance_km, session_type_id, boat_captain_user_id, status, session_group_id, created_via_device_id,
            |comments, client_created_at, updated_at, boat_class, acknowledged_warnings, expected_return_at,
            |conflicts, engine_minutes, engine_meter_reading
            |FROM logbook_entries WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectEntryById"
  }

  private inner class SelectLastClosedEntryByBoatQuery<out T : Any>(
    public val boat_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_entries", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_entries", listener = listener)
    }

    /**
     * COALESCE(end_at, start_at) ranks a closed entry that has no end_at by its start.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(43, """
            |SELECT id, organization_id, boat_id, foreign_boat_name, destination_id, waters_id, start_at, end_at,
            |distance_km, session_type_id, boat_captain_user_id, status, session_group_id, created_via_device_id,
            |comments, client_created_at, updated_at, boat_class, acknowledged_warnings, expected_return_at,
            |conflicts, engine_minutes, engine_meter_reading
            |FROM logbook_entries
            |WHERE boat_id = ? AND status = 'closed'
            |ORDER BY COALESCE(end_at, start_at) DESC LIMIT 1
            """.trimMargin(), mapper, 1) {
          bindString(0, boat_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectLastClosedEntryByBoat"
  }

  private inner class SelectRecentEntriesQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_entries", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_entries", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(44, """
            |SELECT id, organization_id, boat_id, foreign_boat_name, destination_id, waters_id, start_at, end_at,
            |distance_km, session_type_id, boat_captain_user_id, status, session_group_id, created_via_device_id,
            |comments, client_created_at, updated_at, boat_class, acknowledged_warnings, expected_return_at,
            |conflicts, engine_minutes, engine_meter_reading
            |FROM logbook_entries ORDER BY start_at DESC LIMIT ?
            """.trimMargin(), mapper, 1) {
          bindLong(0, limit)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectRecentEntries"
  }

  private inner class SelectRecentTripsQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_entries", "boats", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_entries", "boats", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(45, """
            |SELECT e.id, e.boat_id, e.start_at, e.end_at, e.distance_km, e.status,
            |COALESCE(b.name, e.foreign_boat_name) AS boat_name,
            |COALESCE(e.boat_class, b.boat_class) AS boat_class,
            |e.conflicts, e.acknowledged_warnings
            |FROM logbook_entries e
            |LEFT JOIN boats b ON b.id = e.boat_id
            |ORDER BY e.start_at DESC
            |LIMIT ?
            """.trimMargin(), mapper, 1) {
          bindLong(0, limit)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectRecentTrips"
  }

  private inner class SelectKmPerUserSinceQuery<out T : Any>(
    public val since: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_crew_members", "logbook_entries", "members", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_crew_members", "logbook_entries", "members", listener = listener)
    }

    /**
     * Inner joins drop guest seats and members missing from members; only closed trips count, and
     * since is compared with start_at, so a trip started before since does not count even if it
     * ended later.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(46, """
            |SELECT c.user_id, m.display_name, SUM(CAST(e.distance_km AS REAL)) AS total_km
            |FROM logbook_crew_members c
            |JOIN logbook_entries e ON e.id = c.entry_id
            |JOIN members m ON m.id = c.user_id
            |WHERE e.status = 'closed' AND e.start_at >= ?
            |GROUP BY c.user_id, m.display_name
            |ORDER BY total_km DESC
            """.trimMargin(), mapper, 1) {
          bindString(0, since)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectKmPerUserSince"
  }

  private inner class SelectCrewByEntryQuery<out T : Any>(
    public val entry_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("logbook_crew_members", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("logbook_crew_members", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(55, """
            |SELECT id, entry_id, seat_position, role, user_id, guest_name
            |FROM logbook_crew_members WHERE entry_id = ? ORDER BY seat_position
            """.trimMargin(), mapper, 1) {
          bindString(0, entry_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectCrewByEntry"
  }

  private inner class SelectRecentClubworkEntriesQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("clubwork_entries", "members", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("clubwork_entries", "members", listener = listener)
    }

    /**
     * The left join keeps entries whose member is not stored locally, with member_name NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(60, """
            |SELECT c.id, c.user_id, c.worked_on, c.hours_tenths, c.category, c.description,
            |c.booked_by_user_id, c.created_at, m.display_name AS member_name
            |FROM clubwork_entries c
            |LEFT JOIN members m ON m.id = c.user_id
            |ORDER BY c.created_at DESC
            |LIMIT ?
            """.trimMargin(), mapper, 1) {
          bindLong(0, limit)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectRecentClubworkEntries"
  }

  private inner class SelectDamageReportByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("damage_reports", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("damage_reports", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(64, """
            |SELECT id, organization_id, equipment_id, reported_at, reported_by_user_id, created_via_device_id,
            |issue_type, description, severity, resolved_by_user_id, resolved_at, resolution_notes, updated_at,
            |incident_id, part
            |FROM damage_reports WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectDamageReportById"
  }

  private inner class SelectLiveReservationsForBoatQuery<out T : Any>(
    public val equipment_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reservations", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reservations", listener = listener)
    }

    /**
     * Past reservations are included; only status 'cancelled' is excluded.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(68, """
            |SELECT id, organization_id, equipment_id, booked_by_user_id, start_at, end_at, status, notes,
            |created_via_device_id, updated_at
            |FROM reservations
            |WHERE equipment_id = ? AND status <> 'cancelled'
            |ORDER BY start_at
            """.trimMargin(), mapper, 1) {
          bindString(0, equipment_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectLiveReservationsForBoat"
  }

  private inner class SelectReservationsForBoatQuery<out T : Any>(
    public val equipment_id: String,
    public val now: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reservations", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reservations", listener = listener)
    }

    /**
     * end_at > now is a text comparison, so now needs the same timestamp layout as end_at; a
     * reservation ending exactly at now is left out.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(69, """
            |SELECT id, organization_id, equipment_id, booked_by_user_id, start_at, end_at, status, notes,
            |created_via_device_id, updated_at
            |FROM reservations
            |WHERE equipment_id = ? AND status <> 'cancelled' AND end_at > ?
            |ORDER BY start_at
            """.trimMargin(), mapper, 2) {
          bindString(0, equipment_id)
          bindString(1, now)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectReservationsForBoat"
  }

  private inner class SelectOutboxBatchQuery<out T : Any>(
    public val now: String,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("outbox", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("outbox", listener = listener)
    }

    /**
     * A NULL next_attempt_at passes the first test, so a row that has never failed is always due.
     * Rows are ordered by numeric id alone, and limit caps the batch, so later rows wait for the
     * next call.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(73, """
            |SELECT id, record_id, payload_kind, payload, client_changed_at, attempts, last_error,
            |next_attempt_at, admin_user_id, member_user_id
            |FROM outbox
            |WHERE next_attempt_at IS NULL OR next_attempt_at <= ?
            |ORDER BY id
            |LIMIT ?
            """.trimMargin(), mapper, 2) {
          bindString(0, now)
          bindLong(1, limit)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectOutboxBatch"
  }

  private inner class SelectOutboxRowQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("outbox", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("outbox", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(74, """
            |SELECT id, record_id, payload_kind, payload, client_changed_at, attempts, last_error,
            |next_attempt_at, admin_user_id, member_user_id
            |FROM outbox WHERE id = ?
            """.trimMargin(), mapper, 1) {
          bindLong(0, id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectOutboxRow"
  }

  private inner class CountOutboxByRecordIdQuery<out T : Any>(
    public val recordId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("outbox", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("outbox", listener = listener)
    }

    /**
     * Counts rows for one record id, due or waiting.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(79, "SELECT COUNT(*) FROM outbox WHERE record_id = ?", mapper, 1) {
          bindString(0, recordId)
        }

    override fun toString(): String = "WhrfDatabase.sq:countOutboxByRecordId"
  }

  private inner class SelectKioskPrefQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("kiosk_prefs", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("kiosk_prefs", listener = listener)
    }

    /**
     * One value per key; the mapper's !! means a stored NULL value would throw.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(120, "SELECT value FROM kiosk_prefs WHERE key = ?", mapper, 1) {
          bindString(0, key)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectKioskPref"
  }

  private inner class GetCursorQuery<out T : Any>(
    public val table_name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("sync_cursors", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("sync_cursors", listener = listener)
    }

    /**
     * Returns only the token column for the given table name.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(88, "SELECT token FROM sync_cursors WHERE table_name = ?", mapper, 1) {
          bindString(0, table_name)
        }

    override fun toString(): String = "WhrfDatabase.sq:getCursor"
  }

  private inner class SelectPodByIdQuery<out T : Any>(
    public val pod_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("pods", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("pods", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(102, """
            |SELECT pod_id, label, slot, firmware, hardware, bonded_at, last_seen_at, battery, pending,
            |retired_at
            |FROM pods WHERE pod_id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, pod_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectPodById"
  }

  private inner class SelectPodSegmentCrcQuery<out T : Any>(
    public val pod_id: String,
    public val segment_index: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("pod_segments", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("pod_segments", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(108, "SELECT crc FROM pod_segments WHERE pod_id = ? AND segment_index = ?", mapper, 2) {
          bindString(0, pod_id)
          bindLong(1, segment_index)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectPodSegmentCrc"
  }

  private inner class SelectPodSegmentsForEntryQuery<out T : Any>(
    public val entry_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("pod_segments", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("pod_segments", listener = listener)
    }

    /**
     * Reads all 14 columns including image and uploaded_at, for segments already attached to the
     * entry.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(110, """
            |SELECT pod_id, segment_index, trip_id, entry_id, mode, start_unix, end_unix, end_reason, points,
            |length_m, image, crc, received_at, uploaded_at
            |FROM pod_segments WHERE entry_id = ? ORDER BY start_unix, segment_index
            """.trimMargin(), mapper, 1) {
          bindString(0, entry_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectPodSegmentsForEntry"
  }

  private inner class SelectPodAssignmentQuery<out T : Any>(
    public val entry_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("pod_assignments", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("pod_assignments", listener = listener)
    }

    /**
     * Returns the assignment row of one entry, released_at included.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(116, """
            |SELECT entry_id, pod_id, mode, assigned_at, released_at FROM pod_assignments WHERE entry_id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, entry_id)
        }

    override fun toString(): String = "WhrfDatabase.sq:selectPodAssignment"
  }
}
