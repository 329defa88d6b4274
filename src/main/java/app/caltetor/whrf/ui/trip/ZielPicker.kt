/*
 * Renders a bordered, tappable selector that keeps only its own open/closed flag and measured
 * width, while the caller owns the choice. Tapping the row toggles the flag, which drives the
 * popup menu. Picking an entry calls the caller's callback and then closes the menu. The caller
 * reports back through selectedLabel, and both the anchor text and the row highlighting read that
 * string. Because matching is by label text, any entries whose labels are equal are highlighted
 * together.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.picker_destinations_empty
import app.caltetor.whrf.ui.theme.KioskIcons
import app.caltetor.whrf.ui.theme.WhrfShape
import org.jetbrains.compose.resources.stringResource

/**
 * Tap-to-open Ziel picker: an anchor row showing [title] and the current selection,
 * opened into a [DropdownMenu] that lists the destinations and then the waters,
 * separated by a divider when both are present.
 *
 * The component is generic on the destination / water types; each entry's label
 * comes from [destinationLabel] / [watersLabel], and an entry is highlighted when
 * its label equals [selectedLabel].  When both lists are empty the menu shows
 * [emptyHint] instead.
 */
@Composable
fun <D : Any, W : Any> ZielPicker(
    title: String,
    placeholder: String,
    destinations: List<D>,
    waters: List<W>,
    selectedLabel: String?,
    destinationLabel: (D) -> String,
    watersLabel: (W) -> String,
    onSelectDestination: (D) -> Unit,
    onSelectWaters: (W) -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    emptyHint: String = stringResource(Res.string.picker_destinations_empty),
) {
    // This is the only source of the menu's expanded state. A row tap flips it, and an item click
    // or a dismiss (outside tap or back) sets it to false.
    var open by remember { mutableStateOf(false) }
    // This holds the outer Column's width in pixels, updated by onSizeChanged. It starts at 0 but
    // is set after the first layout, so by the time a tap can open the menu it holds the real
    // anchor width.
    var anchorWidthPx by remember { mutableStateOf(0) }
    // The density is captured here because the menu modifier must convert anchorWidthPx to dp. For
    // example, 1080 px at density 3.0 becomes 360.dp.
    val anchorDensity = LocalDensity.current

    // Clip comes before border so the row's ripple stays inside the rounded control shape.
    // onSizeChanged sits after fillMaxWidth, so it reports the full width that the menu copies.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(WhrfShape.control)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.control)
            .onSizeChanged { anchorWidthPx = it.width },
    ) {
        // Clickable is placed before padding, so the whole padded 14dp area is the touch target.
        // With enabled false, taps are ignored and the menu cannot be opened from here.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, role = Role.Button) { open = !open }
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The weight lets the text column take all width left after the chevron and the 12dp
            // gap, which keeps the icon at the far end.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    title,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A null selection shows the placeholder in the dimmer variant colour at normal
                // weight. Any non-null label counts as selected and is drawn semibold in
                // onSurface.
                Text(
                    selectedLabel ?: placeholder,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (selectedLabel != null) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    fontWeight = if (selectedLabel != null) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            // The chevron only mirrors the open flag. Its contentDescription is null, so
            // accessibility relies on the row's Role.Button and texts.
            Icon(
                imageVector = if (open) KioskIcons.ChevronUp else KioskIcons.ChevronDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // The height is capped at 360dp, so longer combined lists scroll inside the menu instead
        // of growing it.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            // Match the anchor row's width.
            modifier = Modifier
                .width(with(anchorDensity) { anchorWidthPx.toDp() })
                .heightIn(max = 360.dp),
        ) {
            if (destinations.isEmpty() && waters.isEmpty()) {
                // This placeholder item has a no-op click, so tapping it leaves the menu open
                // until it is dismissed.
                DropdownMenuItem(
                    text = {
                        Text(
                            emptyHint,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    },
                    onClick = { },
                )
                // Leaving the menu content here skips the divider and both section loops for the
                // empty case.
                return@DropdownMenu
            }
            if (destinations.isNotEmpty()) {
                destinations.forEach { dest ->
                    val label = destinationLabel(dest)
                    // This is a plain string comparison with selectedLabel. A null selection never
                    // matches, because labels are non-null strings.
                    val isSelected = label == selectedLabel
                    // The caller's callback runs before the flag is cleared, so selectedLabel
                    // typically changes in the same recomposition that closes the menu.
                    DropdownMenuItem(
                        text = {
                            Text(
                                label,
                                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                color = if (isSelected) {
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.colorScheme.onSurface
                                },
                            )
                        },
                        onClick = {
                            onSelectDestination(dest)
                            open = false
                        },
                    )
                }
            }
            // Divider between the two sections.
            if (destinations.isNotEmpty() && waters.isNotEmpty()) {
                // The divider is drawn only when both sections have entries, so it never appears
                // as a leading or trailing line.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colorScheme.outline,
                )
            }
            if (waters.isNotEmpty()) {
                waters.forEach { w ->
                    val label = watersLabel(w)
                    val isSelected = label == selectedLabel
                    // Water entries mirror the destination entries, except that a click goes to
                    // onSelectWaters. A water and a destination with the same label would both be
                    // highlighted.
                    DropdownMenuItem(
                        text = {
                            Text(
                                label,
                                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                color = if (isSelected) {
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.colorScheme.onSurface
                                },
                            )
                        },
                        onClick = {
                            onSelectWaters(w)
                            open = false
                        },
                    )
                }
            }
        }
    }
}
