/*
 * Names five admin sections as enum constants whose label holds a Compose StringResource, not
 * resolved text, so the text is looked up when shown.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_section_boats
import app.caltetor.whrf.resources.admin_section_trips
import app.caltetor.whrf.resources.admin_section_failed
import app.caltetor.whrf.resources.admin_section_pods
import app.caltetor.whrf.resources.admin_section_device

import org.jetbrains.compose.resources.StringResource

/** The admin screen's sections, each with its display label. */
enum class AdminSection(val label: StringResource) {
    /**
     * Declaration order sets each constant's ordinal and its place in entries, so moving a line
     * changes both.
     */
    BOATS(Res.string.admin_section_boats),
    TRIPS(Res.string.admin_section_trips),
    FAILED(Res.string.admin_section_failed),
    PODS(Res.string.admin_section_pods),
    DEVICE(Res.string.admin_section_device),
}
