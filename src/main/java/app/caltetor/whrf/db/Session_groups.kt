/*
 * An immutable row for a session group, with organization, name, start, end and update strings.
 */
package app.caltetor.whrf.db

public data class Session_groups(
  public val id: String,
  public val organization_id: String,
  public val name: String,
  public val started_on: String,
  public val ended_on: String,
  public val updated_at: String,
)
