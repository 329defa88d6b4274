/*
 * Holds one damage-report row as an immutable data class, whose equality and copy cover all
 * fifteen fields.
 */
package app.caltetor.whrf.db

/**
 * Reporter, device, incident, part and the three resolution fields are nullable, so a report can
 * lack any of them.
 */
public data class Damage_reports(
  public val id: String,
  public val organization_id: String,
  public val equipment_id: String,
  public val reported_at: String,
  public val reported_by_user_id: String?,
  public val created_via_device_id: String?,
  public val issue_type: String,
  public val description: String,
  public val severity: String,
  public val resolved_by_user_id: String?,
  public val resolved_at: String?,
  public val resolution_notes: String?,
  public val updated_at: String,
  public val incident_id: String?,
  public val part: String?,
)
