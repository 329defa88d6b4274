package app.caltetor.whrf.ui.reservation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.booking_back
import app.caltetor.whrf.resources.booking_cancel
import app.caltetor.whrf.resources.booking_note_label
import app.caltetor.whrf.resources.booking_note_placeholder
import app.caltetor.whrf.resources.booking_submit
import org.jetbrains.compose.resources.stringResource

/**
 * Each lambda here is created once, when the object initializes, and every caller reuses it. The
 * strings are looked up with stringResource inside the composable body, so they are resolved when
 * composed, not when the object is created. Only the submit label sets its own weight and style.
 * The other labels take whatever text style the surrounding component supplies.
 */
internal object ComposableSingletonsReservationScreen {
    // Label of the note input field
    internal val noteLabel: @Composable() (() -> Unit) =
        {
            Text(stringResource(Res.string.booking_note_label))
        }
    // Placeholder of the note input field
    internal val notePlaceholder: @Composable() (() -> Unit) =
        {
            Text(stringResource(Res.string.booking_note_placeholder))
        }
    // Label of the cancel button
    internal val cancelLabel: @Composable() (RowScope.() -> Unit) =
        {
            Text(stringResource(Res.string.booking_cancel))
        }
    // Label of the submit button, semi-bold in the large label style
    internal val submitLabel: @Composable() (() -> Unit) =
        {
            Text(
                stringResource(Res.string.booking_submit),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    // Label of the back button
    internal val backLabel: @Composable() (RowScope.() -> Unit) =
        {
            Text(stringResource(Res.string.booking_back))
        }
}
