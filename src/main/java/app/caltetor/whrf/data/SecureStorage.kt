package app.caltetor.whrf.data

/**
 * Per-platform secure storage for the device token and the organization/device
 * identifiers kept across launches:
 *
 *  - `deviceToken` - the token the device authenticates with.
 *  - `organizationId` - populated on first provision; cached so a
 *    cold launch can decide home vs pairing without a network round-trip.
 *  - `deviceId` - the device's ID, same lifecycle as org.
 */
interface SecureStorage {
    /** Device token. Null until first successful provision. */
    val deviceToken: String?

    /** UUID of the organization this tablet talks to. Null until first provisioning. */
    val organizationId: String?

    /** Device UUID. Null until first provisioning. */
    val deviceId: String?

    /**
     * Persist the full provision triple after a successful redeem.
     */
    fun savePostProvision(deviceToken: String, deviceId: String, organizationId: String)

    /** Wipe everything. */
    fun clear()

    /** Convenience: all three set means we have a usable provision. */
    fun isProvisioned(): Boolean =
        deviceToken != null && deviceId != null && organizationId != null
}
