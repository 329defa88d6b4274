package app.caltetor.whrf.ui

/**
 * Attach-photo availability.
 */
sealed interface PhotoSource {
    /** A photo app is installed and launching it is permitted — [launch] works. */
    data class Ready(val launch: () -> Unit) : PhotoSource

    /** Installed, but launching it is not allowed. */
    data object NotAllowed : PhotoSource

    /** No installed photo app. */
    data object Unavailable : PhotoSource
}
