/*
 * Defines the database entry point, which joins transactions through Transacter with two query
 * groups. The companion resolves the schema and builds instances from the interface's class
 * through the shared extension functions.
 */
package app.caltetor.whrf.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.caltetor.whrf.db.shared.newInstance
import app.caltetor.whrf.db.shared.schema

public interface WhrfDatabase : Transacter {
  public val podsQueries: PodsQueries

  public val whrfDatabaseQueries: WhrfDatabaseQueries

  public companion object {
    /**
     * Read on each access through the shared schema extension on this interface's class.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = WhrfDatabase::class.schema

    /**
     * Lets callers write WhrfDatabase(driver). It passes the driver to newInstance.
     */
    public operator fun invoke(driver: SqlDriver): WhrfDatabase =
        WhrfDatabase::class.newInstance(driver)

    /**
     * A hard-coded list of 23 names in ASCII order, built fresh on each call. It is not derived
     * from Schema, so it has to be edited by hand whenever tables change.
     */
    public fun allTableNames(): List<String> =
        listOf("admin_pins" , "boats" , "clubwork_entries" , "damage_reports" , "destination_waters" , "destinations" , "device_identity" , "equipment" , "failed_writes" , "kiosk_prefs" , "logbook_crew_members" , "logbook_entries" , "members" , "org_settings" , "outbox" , "pod_assignments" , "pod_segments" , "pods" , "reservations" , "session_groups" , "session_types" , "sync_cursors" , "waters")
  }
}
