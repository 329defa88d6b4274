package app.caltetor.whrf.ui

/**
 * Gate for an installed external photo app. [Decision.READY] exactly when at
 * least one app is installed AND launching it is not blocked; no installed app
 * wins over a blocked launch.
 */
object PhotoAppGate {

    enum class Decision { READY, NOT_ALLOWED, UNAVAILABLE }

    fun decide(apps: List<String>, launchBlocked: Boolean): Decision = when {
        // Checked before the blocked flag, so an empty list yields UNAVAILABLE even when launching
        // is blocked.
        apps.isEmpty() -> Decision.UNAVAILABLE
        launchBlocked -> Decision.NOT_ALLOWED
        else -> Decision.READY
    }
}
