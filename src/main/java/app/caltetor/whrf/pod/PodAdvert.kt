package app.caltetor.whrf.pod

/** One pod advert heard while scanning. */
data class PodAdvert(
    val podId: String,
    val docked: Boolean,
    val pending: Boolean,
    val batteryLow: Boolean,
    val pairing: Boolean,
    val storageFull: Boolean,
    /** 0–100, or null when the advertised value is above 100. */
    val battery: Int?,
    val pendingCount: Int,
    val heardAtMillis: Long,
)
