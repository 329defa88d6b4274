/*
 * Immutable member record with value equality; active is stored as a Long.
 */
package app.caltetor.whrf.db

data class Members (
    val id: String,
    val organization_id: String,
    val first_name: String,
    val last_name: String,
    val display_name: String,
    val active: Long,
    val updated_at: String
)
