/*
 * Holds one club-work row as an immutable data class, with only category nullable and dates kept
 * as strings.
 */
package app.caltetor.whrf.db

public data class Clubwork_entries(
  public val id: String,
  public val user_id: String,
  public val worked_on: String,
  public val hours_tenths: Long,
  public val category: String?,
  public val description: String,
  public val booked_by_user_id: String,
  public val created_at: String,
)
