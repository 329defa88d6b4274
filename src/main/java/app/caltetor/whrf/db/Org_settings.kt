package app.caltetor.whrf.db

/**
 * Per-org cached config.
 */
data class Org_settings (
    val organization_id: String,
    val org_name: String?,
    val org_logo_url: String?,
    val logo_png: ByteArray?,
    val pin_salt: ByteArray?,
    val pin_kdf_iterations: Long,
    val updated_at: String,
    val clubwork_enabled: Long,
    val clubwork_categories: String,
)
