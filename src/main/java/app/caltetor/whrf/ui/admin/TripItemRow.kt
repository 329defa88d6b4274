/*
 * Renders one entry of the admin recent-trips list. It reads the trip at index from items, builds
 * or reuses an edit callback and a void callback, and passes both to AdminTripRow. The edit
 * callback is a TripEditAction that sends the trip's boat id and id to onEditTrip. The void
 * callback is a TripVoidAction that writes the trip into voidTarget, a state shared with the
 * caller. The two remembered slots are read in the same order on every pass.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import app.caltetor.whrf.db.SelectRecentTrips

import kotlin.jvm.functions.Function4

/**
 * Item content of the recent trips list on the admin screen; remembers the
 * edit and void callbacks per trip.
 */
@OptIn(InternalComposeApi::class)
internal class TripItemRow(
    private val items: List<SelectRecentTrips>,
    private val onEditTrip: (String, String) -> Unit,
    private val voidTarget: MutableState<SelectRecentTrips?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Bits 0x6 of changed cover scope and bits 0x30 cover index. Each is compared here only
        // when the caller left its bits at zero, which adds 0x4 or 0x20 on a difference and
        // otherwise 0x2 or 0x10.
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if (composer.changed(((scope)))) 0x4 else 0x2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skipping is possible only when dirty masked with 0x93 equals 0x92. For example, changed
        // = 0x92 gives exactly that, while changed = 0 tops out at 0x36 and passes true as the
        // first argument.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // items must hold more than index trips, or List.get throws.
            val trip = items[index]
            composer.startReplaceGroup(-956431428)
            sourceInformation(composer, "CN(trip)*548@24271L37,549@24335L21,544@24067L304:AdminScreen.kt#58bftx")
            sourceInformationMarkerStart(composer, 1908816284, "CC(remember):AdminScreen.kt#9igjgp")
            // Both changed calls run before the test, so each key is compared and recorded on
            // every pass. A new onEditTrip or a different trip instance rebuilds the edit action.
            val editChanged = composer.changed(onEditTrip)
            val tripChanged = composer.changedInstance(trip)
            var rememberedEdit = composer.rememberedValue()
            if (editChanged or tripChanged || rememberedEdit === Composer.Empty) {
                val editAction = TripEditAction(onEditTrip, trip)
                composer.updateRememberedValue(editAction)
                rememberedEdit = editAction
            }
            val onEdit = rememberedEdit as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 1908818316, "CC(remember):AdminScreen.kt#9igjgp")
            val voidTripChanged = composer.changedInstance(trip)
            val rememberedVoid = composer.rememberedValue()
            // Only trip is a key here, so while the same trip instance stays, the action keeps the
            // voidTarget it was built with.
            val onVoid = (if (voidTripChanged || rememberedVoid === Composer.Empty) {
                val voidAction = TripVoidAction(trip, voidTarget)
                composer.updateRememberedValue(voidAction)
                voidAction
            } else {
                rememberedVoid
            }) as () -> Unit
            sourceInformationMarkerEnd(composer)
            AdminTripRow(trip, onEdit, onVoid, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
