/*
 * Links an entry to a pod, with assignment and optional release times.
 */
package app.caltetor.whrf.db

data class Pod_assignments (
    val entry_id: String,
    val pod_id: String,
    val mode: Long,
    val assigned_at: String,
    val released_at: String?,
)
