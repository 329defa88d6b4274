/*
 * Draws a modal yes/no question: a half-transparent black scrim over the whole area, with a
 * centred card bordered in the warning colour holding the title, the message and two equal-width
 * buttons. ConfirmOverlay keeps no state; both answers go back through the caller's callbacks. The
 * platform back action, Escape and the cancel button all call onCancel. The overlay stays on
 * screen until the caller stops composing it.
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import app.caltetor.whrf.ui.PlatformBackHandler
import app.caltetor.whrf.ui.dismissOnEscape
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize

/**
 * A yes/no question over the form: [title], [message], then [cancelLabel] ([onCancel]) and
 * [confirmLabel] ([onConfirm]). Back and Escape cancel.
 */
@Composable
fun ConfirmOverlay(
    title: String,
    message: String,
    confirmLabel: String,
    cancelLabel: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // While the overlay is composed, the platform back action is routed to onCancel.
    PlatformBackHandler { onCancel() }
    // The scrim fills the available space, and Escape pressed on it calls onCancel through
    // dismissOnEscape.
    Box(
        Modifier
            .fillMaxSize()
            .dismissOnEscape(onCancel)
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center,
    ) {
        // Width is capped at 520 dp, and the 24 dp padding keeps a margin from the edges on narrow
        // screens. Clipping before the border gives a rounded outline in the warning colour.
        Surface(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .padding(24.dp)
                .clip(WhrfShape.container)
                .border(1.dp, WhrfColors.statusWarn, WhrfShape.container),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                // No scroll of its own: End trip shows this inside its scrolling form, where the
                // height is unbounded.
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    message,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons take weight 1f, so they split the row evenly whatever the label
                    // lengths. Each is at least the touch-target height.
                    OutlinedButton(
                        onClick = onCancel,
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = WhrfSize.touchTarget),
                        shape = WhrfShape.control,
                        contentPadding = PaddingValues(vertical = 14.dp),
                    ) {
                        Text(cancelLabel, style = MaterialTheme.typography.titleMedium)
                    }
                    // Confirm is the filled primary button on the right, and cancel stays
                    // outlined, so the two answers look different.
                    Button(
                        onClick = onConfirm,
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
                        Text(confirmLabel, style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
        }
    }
}
