package app.caltetor.whrf.db

/**
 * A row for one water, owned by an organization, with a name and a kind.
 */
public data class Waters(
  public val id: String,
  public val organization_id: String,
  public val name: String,
  public val kind: String,
  public val updated_at: String,
)
