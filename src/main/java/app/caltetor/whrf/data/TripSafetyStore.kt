package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.TripSafety
import okio.ByteString.Companion.decodeBase64

/**
 * Persists the latest trip-safety proto in [KioskPrefs] as base64. [current] decodes it into
 * [TripSafetyRules], falling back to [TripSafetyRules.NONE] when nothing is stored or decoding fails.
 */
class TripSafetyStore(private val prefs: KioskPrefs) {
    fun save(proto: TripSafety) = prefs.putString(KEY, proto.encodeByteString().base64())

    fun current(): TripSafetyRules {
        val raw = prefs.getString(KEY) ?: return TripSafetyRules.NONE
        return runCatching {
            // decodeBase64 returns null on invalid input, and the !! then throws inside
            // runCatching. Bad base64 and bad protos both fall back to NONE.
            TripSafetyRules.fromProto(TripSafety.ADAPTER.decode(raw.decodeBase64()!!))
        }.getOrDefault(TripSafetyRules.NONE)
    }

    private companion object {
        const val KEY = "trip_safety"
    }
}
