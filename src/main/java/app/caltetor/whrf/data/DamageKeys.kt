/*
 * Defines the fixed damage-cause keys and a part vocabulary per equipment type. Every part list
 * ends with the shared other key, so an unknown type still offers one valid choice.
 */
package app.caltetor.whrf.data

/** Closed damage-cause and damaged-part keys. */
object DamageKeys {
    val CAUSES = listOf(
        "collision_boat",
        "collision_object",
        "grounding",
        "capsize",
        "landing",
        "handling",
        "transport",
        "wear",
        "other",
    )

    const val OTHER = "other"

    private val BOAT_PARTS = listOf("hull", "rigger", "seat_slide", "foot_stretcher", "fin_rudder", "deck", "other")
    private val OAR_PARTS = listOf("blade", "shaft", "collar_sleeve", "handle", "other")
    private val ERG_PARTS = listOf("monitor", "chain_handle", "seat_rail", "flywheel", "other")

    /** Part vocabulary for an equipment type; blank or missing means a boat. */
    fun partsFor(equipmentType: String?): List<String> = when (equipmentType?.takeIf { it.isNotBlank() } ?: Equipment.BOAT) {
        // A launch reuses the boat parts. Any unrecognised type, such as "kayak", falls through to
        // a list holding only other.
        Equipment.BOAT, Equipment.LAUNCH -> BOAT_PARTS
        Equipment.OAR_SET -> OAR_PARTS
        Equipment.ERG -> ERG_PARTS
        else -> listOf(OTHER)
    }
}
