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
    internal val lambda_781367911: @Composable() (() -> Unit) =
        {
            val booking__note_label: String = stringResource(
                Res.string.booking_note_label
            );
            Text(booking__note_label);

        }
    // Placeholder of the note input field
    internal val lambda_1982509254: @Composable() (() -> Unit) =
        {
            val booking__note_placeholder: String = stringResource(
                Res.string.booking_note_placeholder
            );
            Text(booking__note_placeholder);

        }
    // Label of the cancel button
    internal val lambda_313615965: @Composable() (RowScope.() -> Unit) =
        {
            val booking__cancel: String = stringResource(
                Res.string.booking_cancel
            );
            Text(booking__cancel);

        }
    // Label of the submit button, semi-bold in the large label style
    internal val lambda_2072200895: @Composable() (() -> Unit) =
        {
            val booking__submit: String = stringResource(
                Res.string.booking_submit
            );
            val TypographylabelLarge = MaterialTheme.typography.labelLarge;
            Text(booking__submit, fontWeight = FontWeight.SemiBold, style = TypographylabelLarge
                );

        }
    // Label of the back button
    internal val lambda_1428932989: @Composable() (RowScope.() -> Unit) =
        {
            val booking__back: String = stringResource(
                Res.string.booking_back
            );
            Text(booking__back);

        }
}
