package app.caltetor.whrf

/**
 * The app → server handshake: the headers this client sends so the server can
 * tell which protocol and which build it is talking to.
 *
 * [VERSION] is the KIOSK PROTOCOL version, NOT the build's version code ([AppVersion.CODE]) — it
 * bumps only when THIS client understands a new wire layout.
 */
object KioskProtocol {
    /**
     * Sent under PROTOCOL_HEADER; a server compares it to decide whether this client can read its
     * layout.
     */
    const val VERSION = 5

    /** Header carrying [VERSION]. */
    const val PROTOCOL_HEADER = "X-Whrf-Protocol"

    /** Detailed app version — `versionName (sha)` — so a fleet-admin can see WHICH
     *  build a kiosk runs, not just its protocol number. */
    const val APP_VERSION_HEADER = "X-Whrf-App-Version"
    /**
     * Sent under APP_VERSION_HEADER; with the current constants this is "0.1.12 (4685ad7)".
     */
    val appVersion: String get() = AppVersion.display

    /** Reason code signalling that this app is outdated. */
    const val OUTDATED_CODE = "app_outdated"
}
