package app.caltetor.whrf.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.caltetor.proto.v1.whrf.ClubworkSuggestions
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.whrf.db.WhrfDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Kiosk settings: the org identity/branding the catalog sync pushes (logo, salted-KDF
 * admin-PIN bundle). Owns the `org_settings`/`admin_pins` tables and exposes their
 * read-back derivations as flows.
 *
 * The server-operated remote-PIN-lock flags are a field-level exception: they are NOT stored
 * in the orgs table but live in key-value [KioskPrefs] and are set only by the synced catalog.
 */
class SettingsRepository(private val db: WhrfDatabase) {
    internal val q = db.whrfDatabaseQueries
    private val prefs = KioskPrefs(db)

    companion object {
        const val KEY_SERVER_LOCKED = "pin_server_locked"
        const val KEY_SERVER_RESET_AT_MS = "pin_server_reset_at_ms"
    }

    /**
     * True only when the org row exists, its salt bundle passes PinKdf.usable, and at least one
     * roster admin is counted. The count is observed alongside the org settings.
     */
    val adminPinSet: Flow<Boolean> =
        combine(
            q.selectOrgSettings().asFlow().mapToOneOrNull(Dispatchers.Default),
            q.countRosterAdmins().asFlow().mapToOne(Dispatchers.Default),
        ) { s, adminCount ->
            s != null &&
                PinKdf.usable(s.pin_salt, s.pin_kdf_iterations.toInt()) &&
                adminCount > 0
        }

    val orgName: Flow<String?> =
        q.selectOrgSettings().asFlow().mapToOneOrNull(Dispatchers.Default)
            .map { it?.org_name?.takeIf { name -> name.isNotBlank() } }

    val orgLogoBytes: Flow<ByteArray?> =
        q.selectOrgSettings().asFlow().mapToOneOrNull(Dispatchers.Default)
            .map { it?.logo_png?.takeIf { bytes -> bytes.isNotEmpty() } }

    val clubworkEnabled: Flow<Boolean> =
        q.selectOrgSettings().asFlow().mapToOneOrNull(Dispatchers.Default)
            .map { it?.clubwork_enabled == 1L }

    val clubworkCategories: Flow<List<String>> =
        q.selectOrgSettings().asFlow().mapToOneOrNull(Dispatchers.Default)
            .map { (it?.clubwork_categories ?: "").split('\n').filter(String::isNotBlank) }

    /**
     * Salted+keyed hash for PIN compare. Async because PBKDF2 stretching is expensive; the
     * stretching step hops to Default internally.
     * Null when no complete salt bundle is cached.
     */
    suspend fun keyedHash(pin: String, hmac: (ByteArray) -> ByteArray?): String? {
        // Returns null when no org row has been synced yet.
        val settings = q.selectOrgSettings().executeAsOneOrNull() ?: return null
        val salt = settings.pin_salt
        val hashIterations = settings.pin_kdf_iterations.toInt()
        if (salt == null || !PinKdf.usable(salt, hashIterations)) return null
        return withContext(Dispatchers.Default) { PinKdf.keyedHex(pin, salt, hashIterations, hmac) }
    }

    /**
     * The first roster admin whose stored keyed hash matches [keyedHash], or null. Each pair is
     * compared with [PinKdf.constantTimeEquals].
     */
    fun adminFor(keyedHash: String): AdminIdentity? =
        q.selectAdminPins().executeAsList()
            .firstOrNull { PinKdf.constantTimeEquals(it.pin_kdf_hash, keyedHash) }
            ?.let { AdminIdentity(it.user_id, it.name, it.is_admin == 1L) }

    /**
     * Replaces the operator clubwork category suggestions from a catalog sync. The server's
     * field is sanitized here (embedded newlines turned into spaces, trimmed, empties dropped).
     */
    fun saveClubworkSuggestions(proto: ClubworkSuggestions) {
        // Categories are stored newline-joined, so an embedded newline would turn one category
        // into two when read back.
        val categories = proto.categories
            .map { it.replace('\n', ' ').trim() }
            .filter { it.isNotEmpty() }
        q.setClubworkCategories(categories.joinToString("\n"))
    }

    /**
     * Apply a catalog pull's org settings + salted admin-PIN bundle: upsert the org row and
     * atomically replace the admin entries (only people with a non-empty keyed hash are kept).
     * Always replaces — an empty bundle clears the admin entries.
     */
    fun upsertFromCatalog(proto: OrgSettings) {
        q.upsertOrgSettings(
            organization_id = proto.organization_id,
            org_name = proto.org_name.takeIf { it.isNotEmpty() },
            org_logo_url = proto.org_logo_url.takeIf { it.isNotEmpty() },
            logo_png = proto.org_logo_png.takeIf { it.size > 0 }?.toByteArray(),
            pin_salt = proto.pin_salt.takeIf { it.size > 0 }?.toByteArray(),
            pin_kdf_iterations = proto.pin_kdf_iterations.toLong(),
            updated_at_iso = proto.updated_at?.let { it.isoOf() } ?: "",
            clubwork_enabled = if (proto.clubwork_enabled) 1L else 0L,
        )
        // Deleting and reinserting in one transaction means readers never see a half-replaced
        // admin list. The org upsert above runs outside it.
        db.transaction {
            q.deleteAdminPins()
            proto.people.forEach { p ->
                if (p.keyed_hash.isNotEmpty()) {
                    q.insertAdminPin(p.user_id, p.name, p.keyed_hash, if (p.is_admin) 1L else 0L)
                }
            }
        }
        // Server-operated remote PIN lock — mirrored locally, never PIN-recoverable from here.
        prefs.putInt(KEY_SERVER_LOCKED, if (proto.pin_locked) 1 else 0)
        // With no reset time in the proto, the previously stored value is kept. For example, 1 s
        // plus 500,000,000 ns is stored as 1500 ms.
        proto.pin_reset_at?.let {
            prefs.putLong(KEY_SERVER_RESET_AT_MS, it.epochSecond * 1000L + it.nano / 1_000_000)
        }
    }

    /** Admin identity for the volunteer picker — keyed hash stripped. [isAdmin] is the tier. */
    data class AdminIdentity(val userId: String, val name: String, val isAdmin: Boolean = true)
}
