package app.caltetor.whrf.ui.trip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.picker_no_selection
import app.caltetor.whrf.resources.picker_not_synced
import org.jetbrains.compose.resources.stringResource

/**
 * Tap-to-open picker over one catalog list, shown by [ZielPicker] with a single list: an anchor
 * row with [label] and the current value ([currentValue], else [placeholder]), opened into a menu
 * of [items] labelled by [labelOf]. With [noneOption] the first entry is [noneLabel] and picks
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
    // An entry without an item is the "none" entry.
    val entries = if (items.isEmpty()) emptyList() else (if (noneOption) listOf(Entry<T>(null)) else emptyList()) + items.map { Entry(it) }
    ZielPicker(
        title = label,
        placeholder = placeholder,
        destinations = entries,
        waters = emptyList<Entry<T>>(),
        selectedLabel = currentValue,
        destinationLabel = { entry -> entry.item?.let(labelOf) ?: noneLabel },
        watersLabel = { "" },
        onSelectDestination = { onSelect(it.item) },
        onSelectWaters = {},
        enabled = enabled,
        modifier = modifier,
        emptyHint = emptyLabel,
    )
}

private class Entry<T : Any>(val item: T?)
