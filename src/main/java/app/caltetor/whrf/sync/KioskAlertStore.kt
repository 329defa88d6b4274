package app.caltetor.whrf.sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Transient alert buffer; capped at [maxVisible] so the screen stays readable. */
class KioskAlertStore(private val maxVisible: Int = 3) {

    private val _alerts = MutableStateFlow<List<KioskAlert>>(emptyList())
    val alerts: StateFlow<List<KioskAlert>> = _alerts.asStateFlow()

    private val _local = MutableStateFlow<List<KioskAlert>>(emptyList())
    val localAlerts: StateFlow<List<KioskAlert>> = _local.asStateFlow()

    fun show(alert: KioskAlert) {
        // A repeated id moves to the end; with maxVisible 3, a fourth alert drops the oldest.
        _alerts.value = (_alerts.value.filterNot { it.id == alert.id } + alert)
            .takeLast(maxVisible)
    }

    /** Show a local kiosk warning; kept apart from the alerts added by [show]. */
    fun showLocal(alert: KioskAlert) {
        // Same dedupe and cap as show, applied to a separate list.
        _local.value = (_local.value.filterNot { it.id == alert.id } + alert)
            .takeLast(maxVisible)
    }

    /** Remove an alert (live or local) once the user dismissed it. */
    fun dismiss(id: String) {
        _alerts.value = _alerts.value.filterNot { it.id == id }
        _local.value = _local.value.filterNot { it.id == id }
    }

    /**
     * Alerts added through showLocal are left untouched.
     */
    fun clear() { _alerts.value = emptyList() }
}
