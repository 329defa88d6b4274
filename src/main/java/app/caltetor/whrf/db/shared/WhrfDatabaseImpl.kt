/*
 * Defines the on-device SQLite schema at version 22 and the two ways to reach it: create builds
 * all tables and indexes in their final shape on an empty database, while migrate moves an older
 * database forward one numbered step at a time. WhrfDatabaseImpl hands one SqlDriver to its two
 * query holders and to the transaction support inherited from TransacterImpl, so queries and
 * transactions share that driver. The KClass extensions expose the schema and a constructor
 * through WhrfDatabase::class. The tables must exist, through create or migrate, before the query
 * holders run anything. Both paths have to end with the same columns in the same order.
 */
package app.caltetor.whrf.db.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.caltetor.whrf.db.PodsQueries
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.db.WhrfDatabaseQueries
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Returns the shared Schema object, not a new one, so version, create and migrate always come from
 * the single definition below.
 */
internal val KClass<WhrfDatabase>.schema: SqlSchema<QueryResult.Value<Unit>> get() =
    WhrfDatabaseImpl.Schema

/**
 * Wraps the given driver without running create or migrate; the database behind the driver must
 * already be at the schema's version for the generated queries to match its columns.
 */
internal fun KClass<WhrfDatabase>.newInstance(driver: SqlDriver): WhrfDatabase =
    WhrfDatabaseImpl(driver)

/**
 * Keeps no state of its own beyond the driver passed to the superclass and the two query objects
 * built from it.
 */
internal class WhrfDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), WhrfDatabase {
  // Built once per instance from the same driver as whrfDatabaseQueries, so both see the same
  // tables and join the same transactions opened through TransacterImpl.
  public override val podsQueries: PodsQueries = PodsQueries(driver)

  public override val whrfDatabaseQueries: WhrfDatabaseQueries = WhrfDatabaseQueries(driver)

  // A stateless singleton: version, create and migrate read nothing but their arguments, so one
  // object serves every database instance.
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Must stay one above the highest step in migrateInternal (the last block is step 21), so
    // migrating any older database to 22 runs that step.
    public override val version: Long
      get() = 22

    // Runs only on an empty database and goes straight to version 22, so none of the migration
    // steps below run for it. Each table is written with its columns in the order an upgraded
    // device ends up with after the appending ALTER TABLE steps, which keeps positional column
    // reads identical on both paths.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The columns after updated_at are listed in the exact order steps 10, 12, 15 and 16 append
      // them; adding a column here without a matching step in migrateInternal, or in a different
      // position, would make fresh and upgraded devices disagree.
      driver.execute(null, """
          |CREATE TABLE boats (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  name TEXT NOT NULL,
          |  boat_class TEXT NOT NULL,
          |  is_lightweight INTEGER NOT NULL DEFAULT 0,
          |  manufacturer TEXT,
          |  model TEXT,
          |  year_built INTEGER,
          |  serial_number TEXT,
          |  weight_kg TEXT,                 -- hull's own weight (decimal-as-string)
          |  status TEXT NOT NULL DEFAULT 'active',
          |  notes TEXT,
          |  boat_kind TEXT,                 -- 'race' | 'training' | 'gig' | 'coastal' | 'special' | NULL
          |  crew_weight_min_kg TEXT,        -- rated crew weight band (decimal-as-string)
          |  crew_weight_max_kg TEXT,
          |  open_damage_count INTEGER NOT NULL DEFAULT 0,  -- unresolved damage reports
          |  next_reservation_at TEXT,       -- soonest active reservation start (ISO), or NULL
          |  updated_at TEXT NOT NULL,
          |  -- Most severe unresolved damage: 'low' | 'medium' | 'high' | 'critical' | NULL.
          |  -- Added by 10.sqm with ALTER TABLE, which appends.
          |  open_damage_max_severity TEXT,
          |  -- Coxes the boat seats (a Barke carries up to three); NULL = derive from
          |  -- boat_class. Added by 12.sqm.
          |  cox_seats INTEGER,
          |  -- Launches, engine time and inspections, in the order 15.sqm's ALTER TABLE
          |  -- adds them. equipment_type: 'boat' | 'launch' (NULL reads as 'boat').
          |  -- tracks_km: a launch's trip asks for km (a boat always does). engine_time:
          |  -- 'none' | 'hour_meter' | 'manual' | NULL. The meter reading and power are
          |  -- decimal-as-string. inspection_due_from: YYYY-MM-DD the most pressing
          |  -- inspection is due; inspection_enforcement: 'hint' | 'block'.
          |  equipment_type TEXT,
          |  tracks_km INTEGER NOT NULL DEFAULT 1,
          |  engine_time TEXT,
          |  engine_meter_last_reading TEXT,
          |  engine_power_kw TEXT,
          |  inspection_due_from TEXT,
          |  inspection_enforcement TEXT,
          |  inspection_name TEXT,
          |  -- A launch's passengers besides the driver (NULL = not set) and its
          |  -- maximum load in kg (decimal-as-string, NULL = no limit). Added by 16.sqm.
          |  passenger_capacity INTEGER,
          |  max_load_kg TEXT
          |)
          """.trimMargin(), 0)
      // The same CREATE TABLE text as step 21 of migrateInternal; the two copies have to be
      // changed together.
      driver.execute(null, """
          |CREATE TABLE equipment (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  name TEXT NOT NULL,
          |  equipment_type TEXT NOT NULL,
          |  status TEXT NOT NULL DEFAULT 'active',
          |  open_damage_count INTEGER NOT NULL DEFAULT 0,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE members (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  first_name TEXT NOT NULL,
          |  last_name TEXT NOT NULL,
          |  display_name TEXT NOT NULL,
          |  active INTEGER NOT NULL DEFAULT 1,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE destinations (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  name TEXT NOT NULL,
          |  variant_name TEXT,
          |  default_distance_km TEXT,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE waters (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  name TEXT NOT NULL,
          |  kind TEXT NOT NULL DEFAULT 'river',
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE destination_waters (
          |  destination_id TEXT NOT NULL,
          |  waters_id TEXT NOT NULL,
          |  position INTEGER NOT NULL DEFAULT 0,
          |  PRIMARY KEY (destination_id, waters_id)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE session_types (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  key TEXT NOT NULL,
          |  label_i18n TEXT NOT NULL DEFAULT '{}',
          |  counts_for_drv INTEGER NOT NULL DEFAULT 1,
          |  sort_order INTEGER NOT NULL DEFAULT 0,
          |  is_default INTEGER NOT NULL DEFAULT 0,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Columns from boat_class onward follow the order steps 11, 13, 14 and 15 append them, so a
      // new column belongs at the end here and in a new step.
      driver.execute(null, """
          |CREATE TABLE logbook_entries (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  -- boat_id stays NOT NULL on the client (SQLite can't drop NOT NULL
          |  -- without a table rebuild). A foreign-boat ("fremdes Boot") trip uses
          |  -- the empty-string sentinel boat_id = '' and records the boat's name in
          |  -- foreign_boat_name. The sync codec bridges '' ↔ server NULL.
          |  boat_id TEXT NOT NULL,
          |  foreign_boat_name TEXT,
          |  destination_id TEXT,
          |  waters_id TEXT,
          |  start_at TEXT NOT NULL,
          |  end_at TEXT,
          |  distance_km TEXT,
          |  session_type_id TEXT,
          |  boat_captain_user_id TEXT,
          |  status TEXT NOT NULL DEFAULT 'open',
          |  session_group_id TEXT,
          |  created_via_device_id TEXT,
          |  comments TEXT,
          |  client_created_at TEXT NOT NULL,
          |  updated_at TEXT NOT NULL,
          |  -- The class the boat was rowed as (a combi boat's rigging for this trip).
          |  -- Where 11.sqm's ALTER TABLE puts it on an upgraded device.
          |  boat_class TEXT,
          |  -- The trip-start safety warnings the crew confirmed, comma-separated kinds
          |  -- ("after_sunset,water_level_high"); NULL for none. Kept so a close or an
          |  -- amend that rebuilds the push from this row still carries them. Last,
          |  -- where 13.sqm's ALTER TABLE puts it.
          |  acknowledged_warnings TEXT,
          |  -- When the crew expects to be back (ISO instant); NULL when not given.
          |  expected_return_at TEXT,
          |  -- What the server flagged on the trip after accepting it, comma-separated
          |  -- kinds ("qualification_missing"); server-side only, never pushed. Both
          |  -- last, in the order 14.sqm's ALTER TABLE adds them.
          |  conflicts TEXT,
          |  -- A launch trip's engine time: minutes timed by hand, or the hour meter's
          |  -- reading at the end (decimal-as-string); NULL when not given. Added by
          |  -- 15.sqm.
          |  engine_minutes INTEGER,
          |  engine_meter_reading TEXT
          |)
          """.trimMargin(), 0)
      // The UNIQUE pair lets each seat of an entry hold at most one row; a second insert for the
      // same entry_id and seat_position fails unless the statement resolves the conflict.
      driver.execute(null, """
          |CREATE TABLE logbook_crew_members (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  entry_id TEXT NOT NULL,
          |  seat_position INTEGER NOT NULL,
          |  role TEXT NOT NULL DEFAULT 'rower',
          |  user_id TEXT,
          |  guest_name TEXT,
          |  UNIQUE (entry_id, seat_position)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE session_groups (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  name TEXT NOT NULL,
          |  started_on TEXT NOT NULL,
          |  ended_on TEXT NOT NULL,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE clubwork_entries (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  user_id TEXT NOT NULL,
          |  worked_on TEXT NOT NULL,
          |  hours_tenths INTEGER NOT NULL,
          |  category TEXT,
          |  description TEXT NOT NULL,
          |  booked_by_user_id TEXT NOT NULL,
          |  created_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE damage_reports (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  equipment_id TEXT NOT NULL,
          |  reported_at TEXT NOT NULL,
          |  reported_by_user_id TEXT,
          |  created_via_device_id TEXT,
          |  issue_type TEXT NOT NULL,
          |  description TEXT NOT NULL,
          |  severity TEXT NOT NULL,
          |  resolved_by_user_id TEXT,
          |  resolved_at TEXT,
          |  resolution_notes TEXT,
          |  updated_at TEXT NOT NULL,
          |  -- The incident this damage belongs to and the part key (DamageKeys); the
          |  -- form's part label stays in issue_type. LAST: 20.sqm appends both.
          |  incident_id TEXT,
          |  part TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE reservations (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  organization_id TEXT NOT NULL,
          |  equipment_id TEXT NOT NULL,
          |  booked_by_user_id TEXT NOT NULL,
          |  start_at TEXT NOT NULL,
          |  end_at TEXT NOT NULL,
          |  status TEXT NOT NULL,
          |  notes TEXT,
          |  created_via_device_id TEXT,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // AUTOINCREMENT keeps id growing and never reuses a deleted row's id, so reading rows by id
      // returns them in the order they were queued.
      driver.execute(null, """
          |CREATE TABLE outbox (
          |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  record_id TEXT NOT NULL,
          |  payload_kind TEXT NOT NULL,         -- OutboxRepository.PayloadKind.wire: 'entry' | 'damage' | 'incident' | 'damage_photo' | …
          |  payload BLOB NOT NULL,              -- serialized protobuf body
          |  client_changed_at TEXT NOT NULL,
          |  attempts INTEGER NOT NULL DEFAULT 0,
          |  last_error TEXT,
          |  next_attempt_at TEXT,
          |  -- Admin stamp (OutboxItem.admin_user_id): the admin who unlocked the admin
          |  -- area for this write, or NULL for an ordinary write. 10.sqm appends it.
          |  admin_user_id TEXT,
          |  -- Member stamp (OutboxItem.member_user_id): the member who logged their own
          |  -- clubwork hours with their personal kiosk PIN. LAST: 19.sqm appends it.
          |  member_user_id TEXT
          |)
          """.trimMargin(), 0)
      // Matches the table step 10 creates column for column, with the comments as the only
      // difference.
      driver.execute(null, """
          |CREATE TABLE failed_writes (
          |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  record_id TEXT NOT NULL,
          |  payload_kind TEXT NOT NULL,
          |  summary TEXT NOT NULL,              -- what it was, in German, resolved at failure time
          |  code TEXT NOT NULL,                 -- SyncErrorCode name
          |  reason TEXT,                        -- SyncError.reason (machine-readable detail)
          |  message TEXT NOT NULL,              -- the server's English message, for diagnosis
          |  stale INTEGER NOT NULL DEFAULT 0,
          |  client_changed_at TEXT NOT NULL,
          |  failed_at_ms INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE kiosk_prefs (
          |  key TEXT NOT NULL PRIMARY KEY,
          |  value TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE sync_cursors (
          |  table_name TEXT NOT NULL PRIMARY KEY,
          |  token TEXT NOT NULL,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // On an upgraded device this shape comes from the step-9 rebuild followed by step 17's two
      // appended columns; the DEFAULT '' on clubwork_categories lets that ALTER TABLE add a NOT
      // NULL column to a table that already holds rows.
      driver.execute(null, """
          |CREATE TABLE org_settings (
          |  organization_id TEXT NOT NULL PRIMARY KEY,
          |  org_name TEXT,                       -- club name for the title bar
          |  org_logo_url TEXT,                   -- (unused; kiosk renders from logo_png)
          |  logo_png BLOB,                       -- club logo image bytes (offline; caltetor fallback)
          |  pin_salt BLOB,                       -- club's Wharf PIN salt (Caltetor.KioskPin); NULL = no PIN
          |  pin_kdf_iterations INTEGER NOT NULL DEFAULT 0, -- PBKDF2 iterations for pin_salt
          |  updated_at TEXT NOT NULL,
          |  clubwork_enabled INTEGER NOT NULL DEFAULT 0,     -- the club uses clubwork hours (17.sqm)
          |  clubwork_categories TEXT NOT NULL DEFAULT ''     -- most used categories, newline separated (every pull)
          |)
          """.trimMargin(), 0)
      // is_admin last with DEFAULT 1 matches step 19, which appends it and counts rows that
      // already exist as admins.
      driver.execute(null, """
          |CREATE TABLE admin_pins (
          |  user_id TEXT NOT NULL PRIMARY KEY,
          |  name TEXT NOT NULL,
          |  pin_kdf_hash TEXT NOT NULL,
          |  is_admin INTEGER NOT NULL DEFAULT 1
          |)
          """.trimMargin(), 0)
      // The CHECK allows only id = 1, so the table holds at most one identity row and a second
      // insert with that id hits the primary key.
      driver.execute(null, """
          |CREATE TABLE device_identity (
          |  id INTEGER NOT NULL PRIMARY KEY CHECK (id = 1),
          |  device_id TEXT,
          |  organization_id TEXT,
          |  device_token TEXT,                  -- bearer token; stored in platform secure storage in production
          |  provisioned_at TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE pods (
          |  pod_id TEXT NOT NULL PRIMARY KEY,
          |  label TEXT NOT NULL DEFAULT '',
          |  slot TEXT,
          |  firmware TEXT,
          |  hardware INTEGER,
          |  bonded_at TEXT NOT NULL,
          |  last_seen_at TEXT,
          |  battery INTEGER,
          |  pending INTEGER NOT NULL DEFAULT 0,
          |  retired_at TEXT
          |)
          """.trimMargin(), 0)
      // Keyed by pod and segment number, so a segment received twice from one pod maps to the same
      // row instead of a second one.
      driver.execute(null, """
          |CREATE TABLE pod_segments (
          |  pod_id TEXT NOT NULL,
          |  segment_index INTEGER NOT NULL,
          |  trip_id TEXT,
          |  entry_id TEXT,
          |  mode INTEGER NOT NULL,
          |  start_unix INTEGER NOT NULL,
          |  end_unix INTEGER NOT NULL,
          |  end_reason INTEGER NOT NULL,
          |  points INTEGER NOT NULL,
          |  length_m REAL NOT NULL,
          |  image BLOB NOT NULL,
          |  crc INTEGER NOT NULL,
          |  received_at TEXT NOT NULL,
          |  uploaded_at TEXT,
          |  PRIMARY KEY (pod_id, segment_index)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE pod_assignments (
          |  entry_id TEXT NOT NULL PRIMARY KEY,
          |  pod_id TEXT NOT NULL,
          |  mode INTEGER NOT NULL,
          |  assigned_at TEXT NOT NULL,
          |  released_at TEXT
          |)
          """.trimMargin(), 0)
      // Runs after all tables exist because each index needs its table; step 10 and step 18 create
      // failed_writes_failed_at and pod_segments_entry under the same names, and step 10 recreates
      // members_active after rebuilding members.
      driver.execute(null, "CREATE INDEX boats_status ON boats(status)", 0)
      driver.execute(null, "CREATE INDEX members_active ON members(active)", 0)
      driver.execute(null, "CREATE INDEX logbook_entries_boat_status ON logbook_entries(boat_id, status)", 0)
      driver.execute(null, "CREATE INDEX logbook_entries_start ON logbook_entries(start_at)", 0)
      driver.execute(null, "CREATE INDEX logbook_crew_members_entry ON logbook_crew_members(entry_id)", 0)
      driver.execute(null, "CREATE INDEX outbox_next ON outbox(next_attempt_at)", 0)
      driver.execute(null, "CREATE INDEX failed_writes_failed_at ON failed_writes(failed_at_ms)", 0)
      driver.execute(null, "CREATE INDEX pod_segments_entry ON pod_segments(entry_id)", 0)
      // A completed, synchronous result: every statement above ran on the caller's thread before
      // this returns.
      return QueryResult.Unit
    }

    // Each block is one step, guarded by oldVersion <= N && newVersion > N, so a call runs the
    // steps from oldVersion up to newVersion - 1 in ascending order. For example oldVersion 9 and
    // newVersion 12 runs steps 9, 10 and 11 and skips the rest. Steps build on each other (step 5
    // alters the table step 4 creates), so their order here must not change.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ) {
      // Step 1 adds three nullable columns; existing boats read NULL in each until they are
      // written again.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE boats ADD COLUMN boat_kind TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN crew_weight_min_kg TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN crew_weight_max_kg TEXT", 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        // The NOT NULL DEFAULT 0 is what lets ALTER TABLE add a required column to a table that
        // may already have rows.
        driver.execute(null, "ALTER TABLE session_types ADD COLUMN is_default INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN waters_id TEXT", 0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "ALTER TABLE boats ADD COLUMN open_damage_count INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN next_reservation_at TEXT", 0)
      }
      // Creates org_settings with admin_pin_hash, which step 9 drops when it rebuilds the table.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """
            |CREATE TABLE org_settings (
            |  organization_id TEXT NOT NULL PRIMARY KEY,
            |  admin_pin_hash TEXT,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, "ALTER TABLE org_settings ADD COLUMN org_name TEXT", 0)
        driver.execute(null, "ALTER TABLE org_settings ADD COLUMN org_logo_url TEXT", 0)
      }
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, "ALTER TABLE org_settings ADD COLUMN logo_png BLOB", 0)
      }
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN foreign_boat_name TEXT", 0)
      }
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """
            |CREATE TABLE admin_pins (
            |  user_id TEXT NOT NULL PRIMARY KEY,
            |  name TEXT NOT NULL,
            |  pin_hash TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 9 swaps columns by rebuilding the table: create the new shape, copy rows across, drop
      // the old table, then rename the new one into its place. Only five columns are copied, so
      // pin_salt is NULL and pin_kdf_iterations 0 on every carried-over row, and admin_pin_hash
      // does not survive.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, """
            |CREATE TABLE org_settings_new (
            |  organization_id TEXT NOT NULL PRIMARY KEY,
            |  org_name TEXT,
            |  org_logo_url TEXT,
            |  logo_png BLOB,
            |  pin_salt BLOB,
            |  pin_kdf_iterations INTEGER NOT NULL DEFAULT 0,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO org_settings_new (organization_id, org_name, org_logo_url, logo_png, updated_at)
            |SELECT organization_id, org_name, org_logo_url, logo_png, updated_at FROM org_settings
            """.trimMargin(), 0)
        // The old table has to be dropped before the rename, because the name org_settings is
        // still taken until then.
        driver.execute(null, "DROP TABLE org_settings", 0)
        driver.execute(null, "ALTER TABLE org_settings_new RENAME TO org_settings", 0)
        // Dropped and recreated instead of rebuilt: no rows are copied, so every stored admin
        // entry is gone after this step and the table starts empty with pin_kdf_hash.
        driver.execute(null, "DROP TABLE admin_pins", 0)
        driver.execute(null, """
            |CREATE TABLE admin_pins (
            |  user_id TEXT NOT NULL PRIMARY KEY,
            |  name TEXT NOT NULL,
            |  pin_kdf_hash TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        // Removes the saved sync token for org_settings, so the table no longer has a stored
        // cursor after this step.
        driver.execute(null, "DELETE FROM sync_cursors WHERE table_name = 'org_settings'", 0)
      }
      // Step 10 adds the outbox admin stamp and two new tables, appends the boats severity column,
      // rebuilds members and clears the boats cursor, all in that order.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, "ALTER TABLE outbox ADD COLUMN admin_user_id TEXT", 0)
        driver.execute(null, """
            |CREATE TABLE failed_writes (
            |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  record_id TEXT NOT NULL,
            |  payload_kind TEXT NOT NULL,
            |  summary TEXT NOT NULL,
            |  code TEXT NOT NULL,
            |  reason TEXT,
            |  message TEXT NOT NULL,
            |  stale INTEGER NOT NULL DEFAULT 0,
            |  client_changed_at TEXT NOT NULL,
            |  failed_at_ms INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX failed_writes_failed_at ON failed_writes(failed_at_ms)", 0)
        driver.execute(null, """
            |CREATE TABLE kiosk_prefs (
            |  key TEXT NOT NULL PRIMARY KEY,
            |  value TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN open_damage_max_severity TEXT", 0)
        // Rebuilds members with the seven listed columns; only those are copied across, so a
        // column outside this list would not survive the rebuild.
        driver.execute(null, """
            |CREATE TABLE members_new (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  organization_id TEXT NOT NULL,
            |  first_name TEXT NOT NULL,
            |  last_name TEXT NOT NULL,
            |  display_name TEXT NOT NULL,
            |  active INTEGER NOT NULL DEFAULT 1,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO members_new (id, organization_id, first_name, last_name, display_name, active, updated_at)
            |SELECT id, organization_id, first_name, last_name, display_name, active, updated_at FROM members
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE members", 0)
        driver.execute(null, "ALTER TABLE members_new RENAME TO members", 0)
        // DROP TABLE removed the old index together with the old members table, so it has to be
        // created again on the renamed table.
        driver.execute(null, "CREATE INDEX members_active ON members(active)", 0)
        // Removes the boats cursor so no saved token remains for that table after the new
        // open_damage_max_severity column is added.
        driver.execute(null, "DELETE FROM sync_cursors WHERE table_name = 'boats'", 0)
      }
      if (oldVersion <= 11 && newVersion > 11) {
        // Steps 11 to 14 only append nullable columns, so existing rows read NULL in them and no
        // data is copied.
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN boat_class TEXT", 0)
      }
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, "ALTER TABLE boats ADD COLUMN cox_seats INTEGER", 0)
      }
      if (oldVersion <= 13 && newVersion > 13) {
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN acknowledged_warnings TEXT", 0)
      }
      if (oldVersion <= 14 && newVersion > 14) {
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN expected_return_at TEXT", 0)
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN conflicts TEXT", 0)
      }
      // Step 15 appends eight boats columns and two logbook_entries columns in exactly the order
      // create lists them; tracks_km gets DEFAULT 1, so boats already stored read as tracking km.
      if (oldVersion <= 15 && newVersion > 15) {
        driver.execute(null, "ALTER TABLE boats ADD COLUMN equipment_type TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN tracks_km INTEGER NOT NULL DEFAULT 1", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN engine_time TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN engine_meter_last_reading TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN engine_power_kw TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN inspection_due_from TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN inspection_enforcement TEXT", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN inspection_name TEXT", 0)
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN engine_minutes INTEGER", 0)
        driver.execute(null, "ALTER TABLE logbook_entries ADD COLUMN engine_meter_reading TEXT", 0)
        // Removes the boats cursor, so the table has no saved token once the new launch and
        // inspection columns exist.
        driver.execute(null, "DELETE FROM sync_cursors WHERE table_name = 'boats'", 0)
      }
      if (oldVersion <= 16 && newVersion > 16) {
        driver.execute(null, "ALTER TABLE boats ADD COLUMN passenger_capacity INTEGER", 0)
        driver.execute(null, "ALTER TABLE boats ADD COLUMN max_load_kg TEXT", 0)
        // Clears cursors for two table names at once; the IN list matches by exact name, and a
        // name with no row is simply skipped.
        driver.execute(null, "DELETE FROM sync_cursors WHERE table_name IN ('boats', 'launches')", 0)
      }
      // Step 17 appends the two clubwork settings with NOT NULL defaults, creates clubwork_entries
      // and then clears the org_settings cursor.
      if (oldVersion <= 17 && newVersion > 17) {
        driver.execute(null, "ALTER TABLE org_settings ADD COLUMN clubwork_enabled INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE org_settings ADD COLUMN clubwork_categories TEXT NOT NULL DEFAULT ''", 0)
        driver.execute(null, """
            |CREATE TABLE clubwork_entries (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  user_id TEXT NOT NULL,
            |  worked_on TEXT NOT NULL,
            |  hours_tenths INTEGER NOT NULL,
            |  category TEXT,
            |  description TEXT NOT NULL,
            |  booked_by_user_id TEXT NOT NULL,
            |  created_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "DELETE FROM sync_cursors WHERE table_name = 'org_settings'", 0)
      }
      // Step 18 only creates the three pod tables and the pod_segments index, so no existing rows
      // are touched.
      if (oldVersion <= 18 && newVersion > 18) {
        driver.execute(null, """
            |CREATE TABLE pods (
            |  pod_id TEXT NOT NULL PRIMARY KEY,
            |  label TEXT NOT NULL DEFAULT '',
            |  slot TEXT,
            |  firmware TEXT,
            |  hardware INTEGER,
            |  bonded_at TEXT NOT NULL,
            |  last_seen_at TEXT,
            |  battery INTEGER,
            |  pending INTEGER NOT NULL DEFAULT 0,
            |  retired_at TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE pod_segments (
            |  pod_id TEXT NOT NULL,
            |  segment_index INTEGER NOT NULL,
            |  trip_id TEXT,
            |  entry_id TEXT,
            |  mode INTEGER NOT NULL,
            |  start_unix INTEGER NOT NULL,
            |  end_unix INTEGER NOT NULL,
            |  end_reason INTEGER NOT NULL,
            |  points INTEGER NOT NULL,
            |  length_m REAL NOT NULL,
            |  image BLOB NOT NULL,
            |  crc INTEGER NOT NULL,
            |  received_at TEXT NOT NULL,
            |  uploaded_at TEXT,
            |  PRIMARY KEY (pod_id, segment_index)
            |)
            """.trimMargin(), 0)
        // Created right after pod_segments, in the same step, so the index name matches the one
        // create makes.
        driver.execute(null, "CREATE INDEX pod_segments_entry ON pod_segments(entry_id)", 0)
        driver.execute(null, """
            |CREATE TABLE pod_assignments (
            |  entry_id TEXT NOT NULL PRIMARY KEY,
            |  pod_id TEXT NOT NULL,
            |  mode INTEGER NOT NULL,
            |  assigned_at TEXT NOT NULL,
            |  released_at TEXT
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 19 && newVersion > 19) {
        // DEFAULT 1 makes every row already in admin_pins count as an admin; member_user_id lands
        // last in outbox, as create lists it.
        driver.execute(null, "ALTER TABLE admin_pins ADD COLUMN is_admin INTEGER NOT NULL DEFAULT 1", 0)
        driver.execute(null, "ALTER TABLE outbox ADD COLUMN member_user_id TEXT", 0)
      }
      if (oldVersion <= 20 && newVersion > 20) {
        // Both appended columns are nullable, so damage reports stored before this step read NULL
        // in incident_id and part.
        driver.execute(null, "ALTER TABLE damage_reports ADD COLUMN incident_id TEXT", 0)
        driver.execute(null, "ALTER TABLE damage_reports ADD COLUMN part TEXT", 0)
      }
      // The last step, which is what version 22 requires; a new step N would need version raised
      // to N + 1.
      if (oldVersion <= 21 && newVersion > 21) {
        driver.execute(null, """
            |CREATE TABLE equipment (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  organization_id TEXT NOT NULL,
            |  name TEXT NOT NULL,
            |  equipment_type TEXT NOT NULL,
            |  status TEXT NOT NULL DEFAULT 'active',
            |  open_damage_count INTEGER NOT NULL DEFAULT 0,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
    }

    // Splits the upgrade at each callback so a callback's block runs right after its step and
    // before any later one. Example: oldVersion 10, newVersion 22 and one callback with
    // afterVersion 15 run steps 10 to 15, then the callback, then steps 16 to 21.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Marks the version the database has reached so far; each call to migrateInternal starts
      // here, so no step runs twice.
      var lastVersion = oldVersion
      // Keeps only callbacks with afterVersion from oldVersion up to newVersion - 1; others are
      // ignored. Sorting puts them in step order however they were passed. Two callbacks with the
      // same afterVersion both run, and the second call to migrateInternal runs no step, because
      // its old and new versions are equal.
      callbacks.filter { it.afterVersion in oldVersion..<newVersion }
          .sortedBy { it.afterVersion }.forEach {
        callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        callback.block(driver)
        lastVersion = callback.afterVersion + 1
      }
      // Runs the steps after the last callback, or every step when no callback falls in the range;
      // with lastVersion already at newVersion nothing more runs.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      // Every step and callback above has run synchronously by the time this returns.
      return QueryResult.Unit
    }
  }
}
