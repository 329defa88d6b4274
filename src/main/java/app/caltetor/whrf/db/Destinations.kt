/*
 * Holds one destination row immutably, with default_distance_km kept as a nullable String.
 */
package app.caltetor.whrf.db

public data class Destinations(
  public val id: String,
  public val organization_id: String,
  public val name: String,
  public val variant_name: String?,
  public val default_distance_km: String?,
  public val updated_at: String,
)
