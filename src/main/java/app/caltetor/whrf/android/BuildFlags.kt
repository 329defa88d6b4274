package app.caltetor.whrf.android

/** Server the app talks to. */
object BuildFlags {
    /**
     * WhrfApplication reads this once at startup to build WhrfClientConfig.
     */
    val serverUrl: String = BuildConfig.SERVER_URL
}
