/*
 * Classifies catalog boats by equipment type and decides launch-only behaviour. A null or blank
 * type counts as a boat, so only rows typed as launch get engine-time tracking or an optional km
 * flag.
 */
package app.caltetor.whrf.data

import app.caltetor.whrf.db.Boats

/** Equipment-type vocabulary + boat-vs-launch routing. */
object Equipment {
    const val BOAT = "boat"
    const val LAUNCH = "launch"
    const val ERG = "erg"
    const val OAR_SET = "oar_set"

    /**
     * For example, an equipment_type of "" or null yields "boat".
     */
    fun typeOf(boat: Boats?): String = boat?.equipment_type?.takeIf { it.isNotBlank() } ?: BOAT

    fun isLaunch(boat: Boats?): Boolean = boat != null && typeOf(boat) == LAUNCH

    /**
     * Every non-launch, including a null boat, tracks km; a launch does only when tracks_km is 1.
     */
    fun tracksKm(boat: Boats?): Boolean = !isLaunch(boat) || boat?.tracks_km == 1L

    /**
     * Non-launches always get NONE, whatever engine_time they store.
     */
    fun engineTime(boat: Boats?): EngineTime = if (isLaunch(boat)) {
        EngineTime.fromWire(boat?.engine_time)
    } else {
        EngineTime.NONE
    }

    enum class EngineTime(val wire: String?) {
        NONE(null),
        HOUR_METER("hour_meter"),
        MANUAL("manual"),
        ;

        companion object {
            /**
             * NONE's null wire is excluded, so null or unknown values such as "hours" resolve to
             * NONE.
             */
            fun fromWire(value: String?): EngineTime = entries
                .firstOrNull { it.wire != null && it.wire == value } ?: NONE

            /**
             * Unspecified or unrecognised proto values map to NONE.
             */
            fun fromProto(proto: app.caltetor.proto.v1.whrf.EngineTime): EngineTime = when (proto) {
                app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_HOUR_METER -> HOUR_METER
                app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_MANUAL -> MANUAL
                else -> NONE
            }
        }
    }
}
