package app.caltetor.whrf.ui

import androidx.compose.foundation.focusable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

/**
 * For overlays: the Escape key (of a hardware keyboard) calls [onDismiss]. The element takes
 * focus when it enters composition, so the key reaches it.
 */
fun Modifier.dismissOnEscape(onDismiss: () -> Unit): Modifier = composed {
    val focus = remember { FocusRequester() }
    LaunchedEffect(focus) { focus.requestFocus() }
    onPreviewKeyEvent { event ->
        if (event.key == Key.Escape && event.type == KeyEventType.KeyDown) {
            onDismiss()
            true
        } else {
            false
        }
    }
        .focusRequester(focus)
        .focusable()
}
