/*
 * Turns the plain string keys stored on a damage report into localised StringResource values for
 * display. Each function is a single when expression that matches its input exactly and
 * case-sensitively. An else branch supplies a generic fallback, so no input string ever throws,
 * and unknown or misspelled keys show as "other" or as a boat. The functions share no state and
 * can be called in any order. They only pick a resource and leave lookup of the actual text to the
 * caller.
 */
package app.caltetor.whrf.ui.damage

import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.damage_cause_grounding
import app.caltetor.whrf.resources.damage_cause_collision_object
import app.caltetor.whrf.resources.damage_cause_collision_boat
import app.caltetor.whrf.resources.damage_cause_landing
import app.caltetor.whrf.resources.damage_cause_handling
import app.caltetor.whrf.resources.damage_cause_wear
import app.caltetor.whrf.resources.damage_cause_capsize
import app.caltetor.whrf.resources.damage_cause_transport
import app.caltetor.whrf.resources.damage_cause_other
import app.caltetor.whrf.resources.damage_out_of_service_detail
import app.caltetor.whrf.resources.damage_out_of_service_detail_erg
import app.caltetor.whrf.resources.damage_out_of_service_detail_launch
import app.caltetor.whrf.resources.damage_part_flywheel
import app.caltetor.whrf.resources.damage_part_handle
import app.caltetor.whrf.resources.damage_part_rigger
import app.caltetor.whrf.resources.damage_part_foot_stretcher
import app.caltetor.whrf.resources.damage_part_chain_handle
import app.caltetor.whrf.resources.damage_part_deck
import app.caltetor.whrf.resources.damage_part_hull
import app.caltetor.whrf.resources.damage_part_blade
import app.caltetor.whrf.resources.damage_part_shaft
import app.caltetor.whrf.resources.damage_part_fin_rudder
import app.caltetor.whrf.resources.damage_part_seat_slide
import app.caltetor.whrf.resources.damage_part_monitor
import app.caltetor.whrf.resources.damage_part_collar_sleeve
import app.caltetor.whrf.resources.damage_part_seat_rail
import app.caltetor.whrf.resources.damage_part_other
import app.caltetor.whrf.resources.damage_type_erg
import app.caltetor.whrf.resources.damage_type_launch
import app.caltetor.whrf.resources.damage_type_oar_set
import app.caltetor.whrf.resources.damage_type_boat
import app.caltetor.whrf.resources.damage_out_of_service_title
import app.caltetor.whrf.resources.damage_out_of_service_title_erg
import app.caltetor.whrf.resources.damage_out_of_service_title_launch
import app.caltetor.whrf.resources.damage_out_of_service_title_oar_set
import app.caltetor.whrf.resources.damage_out_of_service_detail_oar_set
import org.jetbrains.compose.resources.StringResource

/**
 * Localised display names for the damage report's stored string keys.
 */
object DamageLabels {
    /**
     * Eight named causes are recognised, and anything else falls to the generic other label. For
     * example, cause("wear") gives damage_cause_wear, while cause("Wear") and cause("flood") both
     * give damage_cause_other. A new cause key needs its own branch here, or it silently shows as
     * other.
     */
    fun cause(key: String): StringResource = when (key) {
        "grounding" -> Res.string.damage_cause_grounding
        "collision_object" -> Res.string.damage_cause_collision_object
        "collision_boat" -> Res.string.damage_cause_collision_boat
        "landing" -> Res.string.damage_cause_landing
        "handling" -> Res.string.damage_cause_handling
        "wear" -> Res.string.damage_cause_wear
        "capsize" -> Res.string.damage_cause_capsize
        "transport" -> Res.string.damage_cause_transport
        else -> Res.string.damage_cause_other
    }

    /**
     * One flat list of fourteen part keys covers ergs, hulls and oars alike. Nothing checks that a
     * part suits the equipment type, so part("flywheel") resolves the same way on a boat report.
     * Unlisted keys give damage_part_other.
     */
    fun part(key: String): StringResource = when (key) {
        "flywheel" -> Res.string.damage_part_flywheel
        "handle" -> Res.string.damage_part_handle
        "rigger" -> Res.string.damage_part_rigger
        "foot_stretcher" -> Res.string.damage_part_foot_stretcher
        "chain_handle" -> Res.string.damage_part_chain_handle
        "deck" -> Res.string.damage_part_deck
        "hull" -> Res.string.damage_part_hull
        "blade" -> Res.string.damage_part_blade
        "shaft" -> Res.string.damage_part_shaft
        "fin_rudder" -> Res.string.damage_part_fin_rudder
        "seat_slide" -> Res.string.damage_part_seat_slide
        "monitor" -> Res.string.damage_part_monitor
        "collar_sleeve" -> Res.string.damage_part_collar_sleeve
        "seat_rail" -> Res.string.damage_part_seat_rail
        else -> Res.string.damage_part_other
    }

    /**
     * Only the erg, launch and oar set constants from Equipment get their own label. Every other
     * type string, including any boat class, falls to the boat label, so boat is the default.
     */
    fun type(equipmentType: String): StringResource = when (equipmentType) {
        Equipment.ERG -> Res.string.damage_type_erg
        Equipment.LAUNCH -> Res.string.damage_type_launch
        Equipment.OAR_SET -> Res.string.damage_type_oar_set
        else -> Res.string.damage_type_boat
    }

    /** Localised (title, detail) pair for the out-of-service notice, keyed to the equipment type. */
    fun outOfService(equipmentType: String): Pair<StringResource, StringResource> = when (equipmentType) {
        // Each branch pairs the title and detail of one equipment type, so the two never mix. The
        // else pair is the generic notice, used for boats and for any unrecognised type.
        Equipment.ERG -> Res.string.damage_out_of_service_title_erg to Res.string.damage_out_of_service_detail_erg
        Equipment.LAUNCH -> Res.string.damage_out_of_service_title_launch to Res.string.damage_out_of_service_detail_launch
        Equipment.OAR_SET -> Res.string.damage_out_of_service_title_oar_set to Res.string.damage_out_of_service_detail_oar_set
        else -> Res.string.damage_out_of_service_title to Res.string.damage_out_of_service_detail
    }
}
