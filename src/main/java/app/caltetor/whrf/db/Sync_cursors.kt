package app.caltetor.whrf.db

/**
 * A row that pairs a table name with its saved token and its update time.
 */
public data class Sync_cursors(
  public val table_name: String,
  public val token: String,
  public val updated_at: String,
)
