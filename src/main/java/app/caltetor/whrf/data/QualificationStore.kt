package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.QualificationRules as ProtoQualificationRules
import okio.ByteString.Companion.decodeBase64

/**
 * Offline copy of the qualification rule set, stored as a base64 `proto.v1.whrf.QualificationRules` in [KioskPrefs].
 * A missing or unreadable copy means [QualificationRules.NONE].
 */
public class QualificationStore(
    private val prefs: KioskPrefs,
) {
    /** Persist a rule set, replacing the stored one. */
    public fun save(proto: ProtoQualificationRules) {
        prefs.putString(KEY, proto.encodeByteString().base64())
    }

    /** The stored rule set, or [QualificationRules.NONE] if none is stored. A corrupt blob reads as NONE. */
    public fun current(): QualificationRules {
        val encoded = prefs.getString(KEY) ?: return QualificationRules.NONE
        return runCatching {
            // Invalid base64 makes `!!` throw inside runCatching, so it falls back to NONE just
            // like a failed proto decode.
            QualificationRules.fromProto(ProtoQualificationRules.ADAPTER.decode(encoded.decodeBase64()!!))
        }.getOrDefault(QualificationRules.NONE)
    }

    private companion object {
        /**
         * This key is persisted, so changing it makes existing stored rules read as NONE.
         */
        const val KEY = "qualification_rules"
    }
}
