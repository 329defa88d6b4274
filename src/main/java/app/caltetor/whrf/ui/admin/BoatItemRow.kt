/*
 * Renders one entry of the admin boats list. It reads the boat at index from items, builds or
 * reuses two zero-argument callbacks, and passes them with the boat to AdminBoatRow. The toggle is
 * a BoatStatusToggle over the repository, the boat, its derived in-service flag and the admin id.
 * The report action is a BoatReportIssue. Both are held in remembered slots that are read in a
 * fixed order, first the toggle and then the report action.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.db.Boats

import kotlin.jvm.functions.Function4

/**
 * Item content of the boats list on the admin screen; remembers the status
 * toggle and report-issue callbacks per boat.
 */
@OptIn(InternalComposeApi::class)
internal class BoatItemRow(
    private val items: List<Boats>,
    private val boats: BoatsRepository,
    private val adminUserId: String,
    private val onReportIssue: (String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Bits 0x6 of changed stand for scope, and scope is compared here only when the caller
        // left them at zero: a difference adds 0x4, otherwise 0x2 is added. Index uses bits 0x30
        // in the same way.
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if (composer.changed(((scope)))) 0x4 else 0x2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // The row can skip work only when dirty masked with 0x93 is exactly 0x92. For instance,
        // changed = 0x92 keeps dirty at 0x92, which makes the first argument false. With changed =
        // 0, dirty reaches at most 0x36, so the first argument is true.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // items must hold at least index + 1 boats, or List.get throws.
            val boat = items[index]
            composer.startReplaceGroup(1237729759)
            sourceInformation(composer, "CN(boat)*523@23252L79,524@23365L26,518@22957L449:AdminScreen.kt#58bftx")
            // Any status other than "active", for example "inactive", gives false, so the toggle
            // then asks for true.
            val inService = boat.status == "active"
            sourceInformationMarkerStart(composer, 1841052766, "CC(remember):AdminScreen.kt#9igjgp")
            // The non-short-circuit or runs every changed call on each pass, so each key is
            // compared and recorded in the same slot order.
            var invalid = composer.changedInstance(boats)
            invalid = invalid or composer.changedInstance(boat)
            invalid = invalid or composer.changed(inService)
            invalid = invalid or composer.changed(adminUserId)
            var rememberedToggle = composer.rememberedValue()
            if (invalid || rememberedToggle === Composer.Empty) {
                val toggle = BoatStatusToggle(boats, boat, inService, adminUserId)
                composer.updateRememberedValue(toggle)
                rememberedToggle = toggle
            }
            val onToggleStatus = rememberedToggle as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 1841056329, "CC(remember):AdminScreen.kt#9igjgp")
            invalid = composer.changed(onReportIssue)
            invalid = invalid or composer.changedInstance(boat)
            var rememberedReport = composer.rememberedValue()
            if (invalid || rememberedReport === Composer.Empty) {
                val report = BoatReportIssue(onReportIssue, boat)
                composer.updateRememberedValue(report)
                rememberedReport = report
            }
            val onReport = rememberedReport as () -> Unit
            sourceInformationMarkerEnd(composer)
            AdminBoatRow(boat, onToggleStatus, onReport, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
