/*
 * Draws one clickable boat card as a row with three parts: a narrow full-height colour stripe, a
 * weighted column of text lines, and a trailing overflow icon button. The caller passes every text
 * already resolved, plus the accent colour, which tints both the stripe and the status line. The
 * tile keeps no state of its own and only forwards taps to onClick or onAction.
 */
package app.caltetor.whrf.ui.bootsliste

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.boats_tile_more_actions
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize
import app.caltetor.whrf.ui.trip.TripFlag
import org.jetbrains.compose.resources.stringResource

/**
 * One boat on the home grid: an [accent] stripe, the class above the name, the status in the
 * accent colour, a [caption], an optional [statusSubLabel] and the trip's [flags]. Tapping the
 * tile calls [onClick]; the "more" button calls [onAction].
 */
@Composable
internal fun BoatTile(
    name: String,
    boatClass: String,
    accent: Color,
    statusLabel: String,
    caption: String,
    statusSubLabel: String?,
    flags: List<TripFlag>,
    onClick: () -> Unit,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label is read here in composable scope because the semantics block further down is not
    // composable and cannot call stringResource itself.
    val moreLabel = stringResource(Res.string.boats_tile_more_actions)
    // IntrinsicSize.Min gives the row a definite height taken from its tallest child. Because of
    // that, the stripe's fillMaxHeight matches the text column instead of collapsing. The clip
    // comes before background and clickable, so the fill and the press ripple both stay inside the
    // container shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(WhrfShape.container)
            .background(WhrfColors.surface800)
            .border(1.dp, WhrfColors.border, WhrfShape.container)
            .clickable(role = Role.Button, onClick = onClick),
        verticalAlignment = Alignment.Top,
    ) {
        // This fixed 4 dp stripe takes its colour straight from accent, the same value that feeds
        // the status line's colour.
        Box(
            Modifier
                .width(4.dp)
                .fillMaxHeight()
                .background(accent),
        )
        // weight(1f) gives the column all the width left over after the stripe and the fixed-size
        // button. This is why a long class or name ends in an ellipsis instead of pushing the
        // button out of the tile. There is no end padding because the button follows directly.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                boatClass,
                style = MaterialTheme.typography.labelMedium,
                color = WhrfColors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                name,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = WhrfColors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The status line has no maxLines limit, so a long label wraps instead of being cut
            // off. Its text colour comes from chipTextFor with the accent as input.
            Text(
                statusLabel,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
                color = WhrfColors.chipTextFor(accent),
            )
            // An empty caption adds no child, so the 2 dp spacedBy gap is not spent on a blank
            // line.
            if (caption.isNotEmpty()) {
                Text(caption, style = MaterialTheme.typography.bodySmall, color = WhrfColors.textSecondary)
            }
            // Only null hides the sub-label. An empty string would still add an empty Text and its
            // 2 dp gap.
            if (statusSubLabel != null) {
                Text(statusSubLabel, style = MaterialTheme.typography.bodySmall, color = WhrfColors.textMuted)
            }
            // Each flag becomes a small chip. Critical flags use the crit colour and all others
            // the warn colour, each on a 12% alpha tint of that colour.
            if (flags.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    flags.forEach { flag ->
                        val color = if (flag.critical) WhrfColors.statusCrit else WhrfColors.statusWarn
                        Text(
                            stringResource(flag.label),
                            style = MaterialTheme.typography.labelSmall,
                            color = WhrfColors.chipTextFor(color),
                            modifier = Modifier
                                .clip(WhrfShape.control)
                                .background(color.copy(alpha = 0.12f))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                        )
                    }
                }
            }
        }
        // The button handles its own clicks, so a tap on it fires onAction and not the tile's
        // onClick. Its semantics carry the accessible label. The Icon below passes a null
        // description so the label is not announced twice.
        IconButton(
            onClick = onAction,
            modifier = Modifier
                .size(WhrfSize.touchTarget)
                .semantics { contentDescription = moreLabel },
        ) {
            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = WhrfColors.textSecondary)
        }
    }
}
