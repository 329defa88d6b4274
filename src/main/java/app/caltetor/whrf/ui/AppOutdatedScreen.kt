package app.caltetor.whrf.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.AppVersion
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.app_outdated_body_paired
import app.caltetor.whrf.resources.app_outdated_body_unpaired
import app.caltetor.whrf.resources.app_outdated_installed_version
import app.caltetor.whrf.resources.app_outdated_title
import app.caltetor.whrf.resources.app_outdated_unsynced
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shown instead of everything else while the server refuses this app build: why, the installed
 * version, how many local writes wait (they are kept), and a Retry that re-checks.
 */
@Composable
fun AppOutdatedScreen(
    provisioned: Boolean,
    pendingCount: Long,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .padding(24.dp),
            shape = WhrfShape.container,
            color = MaterialTheme.colorScheme.surface,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 32.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(Res.string.app_outdated_title),
                    style = MaterialTheme.typography.headlineLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = stringResource(
                        if (provisioned) Res.string.app_outdated_body_paired
                        else Res.string.app_outdated_body_unpaired,
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    text = stringResource(Res.string.app_outdated_installed_version, AppVersion.display),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Zero or negative counts show no panel.
                if (pendingCount > 0L) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(WhrfShape.container)
                            .background(WhrfColors.statusWarn.copy(alpha = 0.12f))
                            .border(1.dp, WhrfColors.statusWarn.copy(alpha = 0.4f), WhrfShape.container)
                            .padding(12.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = pluralStringResource(
                                Res.plurals.app_outdated_unsynced,
                                pendingCount.toInt(),
                                pendingCount,
                            ),
                            style = MaterialTheme.typography.bodyMedium,
                            color = WhrfColors.chipTextFor(WhrfColors.statusWarn),
                        )
                    }
                }
                Button(
                    onClick = onRetry,
                    modifier = Modifier.fillMaxWidth(),
                    shape = WhrfShape.control,
                    contentPadding = PaddingValues(vertical = 14.dp),
                    content = ComposableSingletonsAppOutdatedScreenKt.retryButtonLabel,
                )
            }
        }
    }
}
