package app.caltetor.whrf.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val SPINNER_SIZE: Dp = 20.dp
private val SPINNER_STROKE: Dp = 2.dp

/**
 * Stable-size loading affordance for a button. The label keeps its width
 * (invisible while busy) and the indicator overlays centered, so the button’s
 * width — and the surrounding layout — never resize when busy toggles.
 * Matches [busyButtonColors], which keep the disabled container identical to
 * the enabled one so the only busy cue is the spinner. A FIXED determinate
 * partial arc stands in when REDUCE MOTION is on.
 */
@Composable
fun BusyButtonContent(
    busy: Boolean,
    label: @Composable () -> Unit,
) {
    // The outer Box takes the size of its largest child. The label normally sets the button's
    // width, and the 20 dp spinner is centred over it.
    Box(contentAlignment = Alignment.Center) {
        // Alpha 0 only hides the label. It is still measured and placed, so the width holds while
        // busy.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.alpha(if (busy) 0f else 1f),
        ) { label() }
        if (busy) {
            // Read from the button's content colour, which while busy is the unchanged
            // contentColor from busyButtonColors.
            val color = LocalContentColor.current
            val spinnerModifier = Modifier.size(SPINNER_SIZE)
            // Progress 0.75f draws a still three-quarter arc instead of the indeterminate spinning
            // indicator.
            if (rememberReduceMotion()) {
                CircularProgressIndicator(
                    progress = { 0.75f },
                    modifier = spinnerModifier,
                    color = color,
                    strokeWidth = SPINNER_STROKE,
                )
            } else {
                CircularProgressIndicator(
                    modifier = spinnerModifier,
                    color = color,
                    strokeWidth = SPINNER_STROKE,
                )
            }
        }
    }
}

/**
 * Button colors that keep `disabledContainerColor` identical to an enabled
 * button of the same variant while [busy] (no greying swings).
 */
@Composable
fun busyButtonColors(
    containerColor: Color,
    contentColor: Color,
    busy: Boolean,
): ButtonColors {
    // Built only to read the default disabled colours for this container and content pair.
    val base =
        ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
        )
    // When not busy, the default disabled colours apply, so a plainly disabled button still looks
    // disabled.
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = if (busy) containerColor else base.disabledContainerColor,
        disabledContentColor = if (busy) contentColor else base.disabledContentColor,
    )
}
