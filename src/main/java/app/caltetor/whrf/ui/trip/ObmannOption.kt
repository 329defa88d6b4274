package app.caltetor.whrf.ui.trip

/** A position paired with its display label. */
private data class ObmannOption(val position: Int, val label: String)
