package app.caltetor.whrf.sync

/** How a sync failure is handled. */
enum class ErrorDisposition { RETRY, OUTDATED, REJECT, STALE }
