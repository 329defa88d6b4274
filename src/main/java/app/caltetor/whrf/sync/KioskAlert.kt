package app.caltetor.whrf.sync

import app.caltetor.whrf.ui.UiText

/**
 * A transient in-app notice for the kiosk UI.
 *
 * [severity]: an alert is critical when it is "critical". [kind] groups in-app notifications.
 */
data class KioskAlert(
    val id: String,
    val kind: String,
    val severity: String,
    val title: UiText,
    val body: UiText,
) {
    /**
     * Exact, case-sensitive match; "CRITICAL" or any other value is non-critical.
     */
    val isCritical: Boolean get() = severity == "critical"
}
