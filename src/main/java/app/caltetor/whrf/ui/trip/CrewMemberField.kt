package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import app.caltetor.whrf.db.Members
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.crew_more_matches
import app.caltetor.whrf.resources.crew_name_placeholder
import app.caltetor.whrf.ui.theme.WhrfSize

import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/** Maximum number of suggestions shown; the dropdown adds a note with the
 *  remaining count when there are more matches than this. */
private const val SUGGESTION_CAP = 12

/**
 * Freetext crew field with a substring-matched suggestion dropdown.
 * Typing filters [members] by case-insensitive substring against
 * `display_name`; picking a suggestion calls [onMemberPicked].
 *
 * When [showObmann] is set, an Obmann radio sits as the field's leading
 * icon, showing [isObmann] and calling [onObmannSelect] when tapped.
 */
@Composable
fun CrewMemberField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    onMemberPicked: (Members) -> Unit,
    members: List<Members>,
    enabled: Boolean = true,
    showObmann: Boolean = false,
    isObmann: Boolean = false,
    onObmannSelect: () -> Unit = {},
    modifier: Modifier = Modifier,
    placeholder: String = stringResource(Res.string.crew_name_placeholder),
) {
    // No dismiss handler is wired, so losing focus is the only way to close the dropdown besides
    // the match rules above.
    var focused by remember { mutableStateOf(false) }
    var fieldWidthPx by remember { mutableStateOf(0) }
    val density = LocalDensity.current

    // Recomputed only when the text or the member list changes. A blank or whitespace-only query
    // matches every member, so focusing an empty field lists the first 12 members. totalMatches
    // counts all hits before the cap: 30 hits give 12 rows plus a note for 18 more.
    val (suggestions, totalMatches) = remember(value, members) {
        // Trimming keeps leading or trailing spaces from blocking matches.
        val query = value.trim()
        val all = if (query.isEmpty()) members
        else members.filter { it.display_name.contains(query, ignoreCase = true) }
        all.take(SUGGESTION_CAP) to all.size
    }

    // A dropdown that offers only an exact match of what's typed adds nothing,
    // so once the single remaining suggestion equals the trimmed value, close it.
    val settledMatch = suggestions.size == 1 &&
        suggestions.first().display_name == value.trim()

    // Open only while focused and with at least one suggestion that isn't
    // already the settled choice.
    val dropdownVisible = focused && suggestions.isNotEmpty() && !settledMatch

    // The measured width sizes the dropdown to match the field. It stays 0 until the first layout
    // pass.
    Column(modifier = modifier.fillMaxWidth().onSizeChanged { fieldWidthPx = it.width }) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = true,
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            leadingIcon = if (showObmann) {
                {
                    ObmannRadio(
                        selected = isObmann,
                        enabled = enabled,
                        onSelect = onObmannSelect,
                    )
                }
            } else {
                // With null, no leading slot is reserved, so the text starts at the field's edge.
                null
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focused = it.isFocused },
        )
        // Popup: the dropdown floats over the content instead of pushing the
        // fields below it. Not focusable so typing keeps the field.
        DropdownMenu(
            expanded = dropdownVisible,
            onDismissRequest = { /* visibility follows focus and matches */ },
            modifier = Modifier
                .width(with(density) { fieldWidthPx.toDp() })
                .heightIn(max = 240.dp),
            properties = PopupProperties(
                focusable = false,
            ),
        ) {
            // Picking only reports the member; the caller must update value. The dropdown closes
            // only if that name is then the sole match. The closing check is case-sensitive while
            // the filter is not, so typing "anna" with the single match "Anna" keeps it open.
            suggestions.forEach { member ->
                DropdownMenuItem(
                    text = { Text(member.display_name) },
                    onClick = { onMemberPicked(member) },
                )
            }
            // Shown only when the cap cut the list. The row is disabled, so tapping it neither
            // picks nor closes anything.
            if (totalMatches > suggestions.size) {
                DropdownMenuItem(
                    text = {
                        // Number of matches beyond the shown suggestions.
                        val extra = totalMatches - suggestions.size
                        Text(
                            pluralStringResource(Res.plurals.crew_more_matches, extra, extra),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    },
                    onClick = { /* informational only */ },
                    enabled = false,
                )
            }
        }
    }
}

/** The Obmann marker radio: a round outline with a filled centre when
 *  selected, seated in the field's leading-icon slot. The whole touch-target
 *  box is the tap target; the ring uses `primary` when selected, `outline`
 *  otherwise. */
@Composable
private fun ObmannRadio(
    selected: Boolean,
    enabled: Boolean,
    onSelect: () -> Unit,
) {
    val ring: Color = if (selected) MaterialTheme.colorScheme.primary
        else MaterialTheme.colorScheme.outline
    // The outer box gives the full touch-target size to tap, while the visible ring is 18dp. When
    // disabled, taps are ignored but the ring still shows the state.
    Box(
        modifier = Modifier
            .size(WhrfSize.touchTarget)
            .clip(CircleShape)
            .selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onSelect),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .border(2.dp, ring, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(9.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary),
                )
            }
        }
    }
}
