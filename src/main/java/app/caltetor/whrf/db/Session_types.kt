package app.caltetor.whrf.db

/**
 * A row for a session type, where the flags and the sort order are stored as Long numbers, not
 * Booleans.
 */
public data class Session_types(
  public val id: String,
  public val organization_id: String,
  public val key: String,
  public val label_i18n: String,
  public val counts_for_drv: Long,
  public val sort_order: Long,
  public val is_default: Long,
  public val updated_at: String,
)
