/*
 * Shows a modal list of unmet qualifications over a dimmed screen and leaves it to the caller
 * whether the user may go on. QualificationOverlay has two modes, chosen by whether onContinue is
 * given. Without it the card is a hard block in the critical colour with only the back button;
 * with it the card uses the warning colour and adds a continue button. Each QualificationIssue is
 * drawn by QualificationIssueBlock, which resolves the member name, joins the accepted
 * qualification names and picks the expired or missing text. Back, Escape and the back button all
 * call onDismiss, and any other state stays with the caller.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.qual_back
import app.caltetor.whrf.resources.qual_expired
import app.caltetor.whrf.resources.qual_missing
import app.caltetor.whrf.resources.qual_names_separator
import app.caltetor.whrf.resources.qual_someone
import app.caltetor.whrf.ui.PlatformBackHandler
import app.caltetor.whrf.ui.dismissOnEscape
import app.caltetor.whrf.ui.theme.KioskIcons
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize
import org.jetbrains.compose.resources.stringResource

/**
 * Unmet qualifications over the form: [title], the optional [intro], one block per issue and
 * the [footer]. Without [onContinue] it is a hard block that can only be closed ([onDismiss]);
 * with it, a second button ([continueLabel]) goes on anyway. Back and Escape close.
 */
@Composable
fun QualificationOverlay(
    title: String,
    intro: String?,
    footer: String,
    issues: List<QualificationIssue>,
    onDismiss: () -> Unit,
    continueLabel: String? = null,
    onContinue: (() -> Unit)? = null,
) {
    // The platform back action closes the overlay through onDismiss, the same as the back button.
    PlatformBackHandler { onDismiss() }
    // A block is drawn in the critical colour, a warning that can be passed in the warning colour.
    val accent = if (onContinue == null) WhrfColors.statusCrit else WhrfColors.statusWarn
    // Full-size scrim; Escape on it is bound to onDismiss.
    Box(
        Modifier
            .fillMaxSize()
            .dismissOnEscape(onDismiss)
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center,
    ) {
        // The border uses accent, so the difference between a block and a passable warning shows
        // in the outline as well as the icon.
        Surface(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .padding(24.dp)
                .clip(WhrfShape.container)
                .border(1.dp, accent, WhrfShape.container),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // This column scrolls inside the card itself, so a long list of issues stays
            // reachable.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The icon carries no content description because the title next to it carries
                    // the meaning. Its tint follows accent.
                    Icon(
                        KioskIcons.ExclamationTriangle,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = accent,
                    )
                    Text(
                        title,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
                // A null intro is left out entirely. An empty string would still add an empty text
                // and its 16 dp gap.
                if (intro != null) {
                    Text(intro, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
                }
                // Issues are drawn in the given order. An empty list goes straight from the intro
                // to the footer.
                issues.forEach { QualificationIssueBlock(it) }
                Text(
                    footer,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The back button is always present; in the blocking mode it is the only
                    // button.
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = WhrfSize.touchTarget),
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) {
                        Text(stringResource(Res.string.qual_back), style = MaterialTheme.typography.titleMedium)
                    }
                    // Only present with onContinue. Without it, the back button takes the whole
                    // row through its weight.
                    if (onContinue != null) {
                        Button(
                            onClick = onContinue,
                            modifier = Modifier
                                .weight(1f)
                                .defaultMinSize(minHeight = WhrfSize.touchTarget),
                            shape = WhrfShape.control,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                            ),
                            contentPadding = PaddingValues(vertical = 14.dp),
                        ) {
                            // A null continueLabel gives a button with no text rather than an
                            // error.
                            Text(continueLabel.orEmpty(), style = MaterialTheme.typography.titleMedium)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One unmet qualification: the member (or a generic name when unknown), the requirement with
 * the qualification types that would meet it, and whether it expired or is missing.
 */
@Composable
fun QualificationIssueBlock(issue: QualificationIssue) {
    // A blank name, spaces included, falls back to the generic someone text.
    val member = issue.memberName.ifBlank { stringResource(Res.string.qual_someone) }
    // The names are joined with the localized separator; an empty list gives an empty string.
    val names = issue.qualificationNames.joinToString(stringResource(Res.string.qual_names_separator))
    val status = stringResource(if (issue.expired) Res.string.qual_expired else Res.string.qual_missing)
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            member,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // With no names, only the requirement is shown. With names A and B and a separator of ",
        // ", the line reads "Requirement (A, B)".
        Text(
            if (names.isEmpty()) issue.requirementName else "${issue.requirementName} ($names)",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // The status uses the critical chip text colour whether the qualification expired or is
        // missing.
        Text(
            status,
            style = MaterialTheme.typography.bodyMedium,
            color = WhrfColors.chipTextFor(WhrfColors.statusCrit),
        )
    }
}
