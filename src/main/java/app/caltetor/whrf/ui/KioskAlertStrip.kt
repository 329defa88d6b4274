/*
 * Shows kiosk alerts from a shared store as a vertical stack of banners that can each be
 * dismissed. The public composable collects two state flows from the injected store, puts local
 * alerts ahead of synced ones, and draws one banner for each. Dismissing a banner sends its id
 * back to the store, so the banners change only when the store's flows emit. Each banner takes its
 * stripe and title colour from its severity string, with any unrecognised value falling back to
 * the info colour. Each banner also reports itself to screen readers as a live region.
 */
package app.caltetor.whrf.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.app_alert_dismiss
import app.caltetor.whrf.sync.KioskAlert
import app.caltetor.whrf.sync.KioskAlertStore
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfSize

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** Stacked banners for local alerts followed by synced alerts; renders nothing when there are none. */
@Composable
fun KioskAlertStrip(
    modifier: Modifier = Modifier,
    store: KioskAlertStore = koinInject(),
) {
    val alerts by store.alerts.collectAsState()
    val localAlerts by store.localAlerts.collectAsState()
    // Local alerts come first in the stack. An alert present in both lists is drawn twice, and
    // both copies dismiss by the same id.
    val all = localAlerts + alerts
    // Returning early emits no layout, so an empty strip takes no space and adds no padding.
    if (all.isEmpty()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (alert in all) {
            // The banner does not hide itself. It goes away only when a later store emission
            // leaves it out.
            AlertBanner(alert, onDismiss = { store.dismiss(alert.id) })
        }
    }
}

@Composable
private fun AlertBanner(alert: KioskAlert, onDismiss: () -> Unit) {
    val accent = accentFor(alert.severity)
    val title = alert.title.asString()
    val body = alert.body.asString()
    // The label is resolved here because the semantics lambda below is not composable and cannot
    // call stringResource.
    val dismissLabel = stringResource(Res.string.app_alert_dismiss)

    // IntrinsicSize.Min sizes the row to its tallest child, so the stripe's fillMaxHeight matches
    // the text height rather than the incoming maximum height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(8.dp))
            .background(WhrfColors.surface800)
            .semantics {
                // Critical alerts interrupt screen readers; others wait their turn.
                liveRegion = if (alert.isCritical) LiveRegionMode.Assertive else LiveRegionMode.Polite
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 4 dp accent stripe runs down the leading edge.
        Box(
            Modifier
                .width(4.dp)
                .fillMaxHeight()
                .background(accent)
        )
        // weight(1f) gives the text whatever width the stripe and button leave, so long titles
        // wrap instead of pushing the button off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = title,
                color = accent,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // An empty or whitespace-only body is skipped, leaving the title alone beside the
            // stripe.
            if (body.isNotBlank()) {
                Text(
                    text = body,
                    color = WhrfColors.textSecondary,
                    fontSize = 13.sp,
                )
            }
        }
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .size(WhrfSize.touchTarget)
                .semantics { contentDescription = dismissLabel },
        ) {
            // The label sits on the button's semantics, so the icon has none and is not read
            // twice.
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}

/** Severity accent stripe colour. */
private fun accentFor(severity: String): Color = when (severity) {
    "critical" -> WhrfColors.statusCrit
    "warning" -> WhrfColors.statusWarn
    else -> WhrfColors.statusInfo
}
