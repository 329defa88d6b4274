package app.caltetor.whrf.ui.trip

/** A position paired with its display label. */
internal data class ObmannOption(val position: Int, val label: String)
