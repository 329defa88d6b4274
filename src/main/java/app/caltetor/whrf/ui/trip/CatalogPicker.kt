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
import app.caltetor.whrf.resources.picker_no_selection
import app.caltetor.whrf.resources.picker_not_synced
import app.caltetor.whrf.ui.theme.KioskIcons
import app.caltetor.whrf.ui.theme.WhrfShape
import org.jetbrains.compose.resources.stringResource

/**
 * Tap-to-open picker over one catalog list, in the layout of [ZielPicker]: an anchor row with
 * [label] and the current value ([currentValue], else [placeholder]), opened into a menu of
 * [items] labelled by [labelOf]. With [noneOption] the first entry is [noneLabel] and picks
 * null. An empty list shows [emptyLabel] instead.
 */
@Composable
fun <T : Any> CatalogPicker(
    label: String,
    items: List<T>,
    placeholder: String,
    onSelect: (T?) -> Unit,
    labelOf: (T) -> String,
    enabled: Boolean = true,
    currentValue: String? = null,
    emptyLabel: String = stringResource(Res.string.picker_not_synced),
    noneOption: Boolean = false,
    noneLabel: String = stringResource(Res.string.picker_no_selection),
    modifier: Modifier = Modifier,
) {
    var open by remember { mutableStateOf(false) }
    var anchorWidthPx by remember { mutableStateOf(0) }
    val anchorDensity = LocalDensity.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(WhrfShape.control)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.control)
            .onSizeChanged { anchorWidthPx = it.width },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, role = Role.Button) { open = !open }
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    label,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    currentValue ?: placeholder,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (currentValue != null) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    fontWeight = if (currentValue != null) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            Icon(
                imageVector = if (open) KioskIcons.ChevronUp else KioskIcons.ChevronDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            modifier = Modifier
                .width(with(anchorDensity) { anchorWidthPx.toDp() })
                .heightIn(max = 360.dp),
        ) {
            if (items.isEmpty()) {
                DropdownMenuItem(
                    text = {
                        Text(
                            emptyLabel,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    },
                    onClick = { },
                )
                return@DropdownMenu
            }
            if (noneOption) {
                DropdownMenuItem(
                    text = {
                        Text(
                            noneLabel,
                            fontWeight = if (currentValue == null) FontWeight.SemiBold else FontWeight.Normal,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    },
                    onClick = {
                        onSelect(null)
                        open = false
                    },
                )
            }
            items.forEach { item ->
                val text = labelOf(item)
                val isSelected = text == currentValue
                DropdownMenuItem(
                    text = {
                        Text(
                            text,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                            color = if (isSelected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                        )
                    },
                    onClick = {
                        onSelect(item)
                        open = false
                    },
                )
            }
        }
    }
}
