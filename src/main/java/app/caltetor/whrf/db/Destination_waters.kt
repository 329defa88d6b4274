package app.caltetor.whrf.db

/**
 * A destination may span several waters (the `destination_waters` join). `position`
 * orders the waters within a destination.
 */
public data class Destination_waters(
  public val destination_id: String,
  public val waters_id: String,
  public val position: Long,
)
