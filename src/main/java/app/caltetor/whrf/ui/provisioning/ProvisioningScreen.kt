/*
 * Renders a provisioning form whose behaviour is driven by an injected ProvisioningViewModel. The
 * typed code lives only in local remembered state and is handed to submit when the button is
 * tapped. The view model's state flow decides whether the field and button are enabled, whether
 * the button shows its busy look, whether an error panel appears, and when onProvisioned runs.
 * StatusBlock draws only the Error state and sends taps back to dismissError. deviceKindLabel
 * turns the platform's device kind into the label inserted into the instructions.
 */
package app.caltetor.whrf.ui.provisioning

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.caltetor.proto.v1.whrf.DeviceKind
import app.caltetor.whrf.platform.deviceKind
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.setup_code_label
import app.caltetor.whrf.resources.setup_code_placeholder
import app.caltetor.whrf.resources.setup_device_kind_android
import app.caltetor.whrf.resources.setup_device_kind_ios
import app.caltetor.whrf.resources.setup_device_kind_linux_pc
import app.caltetor.whrf.resources.setup_device_kind_unknown
import app.caltetor.whrf.resources.setup_disconnected_body
import app.caltetor.whrf.resources.setup_instructions
import app.caltetor.whrf.resources.setup_provision
import app.caltetor.whrf.resources.setup_reconnect
import app.caltetor.whrf.resources.setup_title
import app.caltetor.whrf.resources.setup_title_disconnected
import app.caltetor.whrf.resources.setup_unsynced
import app.caltetor.whrf.ui.BusyButtonContent
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.busyButtonColors
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Setup screen (first launch and disconnect recovery): collects the
 * provisioning code from the operator. Once
 * [ProvisioningViewModel.submit] drives its state to Success, this composable
 * calls [onProvisioned].
 *
 * Two modes share this composable:
 *  - **First-run**: `disconnected = false` (the default); renders the
 *    standard setup title.
 *  - **Post-disconnect recovery**: `disconnected = true`; renders the
 *    disconnected title and body text, and relabels the primary button.
 *    [unsynced] surfaces an inline warning iff > 0.
 *
 * Layout: a centered card with a max-width of 520 dp, an `OutlinedTextField`
 * sized to fill the card, and a primary `Button`. Inline error text appears
 * below the button when [ProvisioningViewModel.UiState.Error] is set.
 */
@Composable
fun ProvisioningScreen(
    onProvisioned: () -> Unit,
    modifier: Modifier = Modifier,
    disconnected: Boolean = false,
    unsynced: Long = 0,
) {
    // The view model comes from the Koin container rather than a parameter, so callers supply only
    // the callbacks and flags, and the Koin definition's scope decides how long its state lives.
    val viewModel = koinInject<ProvisioningViewModel>()
    // collectAsState is called without an initial value, which only StateFlow allows. Each
    // emission recomposes every reader of state below, including the effect key, the enabled flags
    // and StatusBlock.
    val state by viewModel.state.collectAsState()

    // Navigate onward once provisioning succeeds.
    LaunchedEffect(state) {
        // Keyed on state, the effect restarts on every new state value. onProvisioned therefore
        // runs once per move into Success. It runs again if this composable leaves and re-enters
        // composition while the state is still Success.
        if (state is ProvisioningViewModel.UiState.Success) {
            onProvisioned()
        }
    }

    // The code is kept here, not in the view model, so it resets to empty whenever the screen
    // leaves composition. Plain remember, unlike rememberSaveable, also does not keep it across
    // recreation.
    var code by remember { mutableStateOf("") }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // The max width is applied before the padding, so the 24 dp margin sits inside the 520 dp
        // cap, leaving at most 520 - 48 = 472 dp for the card.
        Surface(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .padding(24.dp),
            shape = WhrfShape.container,
            color = MaterialTheme.colorScheme.surface,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            // With 32 dp on each side, the content is at most 472 - 64 = 408 dp wide. spacedBy
            // puts 16 dp between every pair of children, spacers included.
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 32.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(
                        if (disconnected) Res.string.setup_title_disconnected
                        else Res.string.setup_title,
                    ),
                    style = MaterialTheme.typography.headlineLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                if (disconnected) {
                    Text(
                        text = stringResource(Res.string.setup_disconnected_body),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )

                    // unsynced is only tested inside the disconnected branch, so a positive count
                    // passed in first-run mode shows nothing.
                    if (unsynced > 0L) {
                        // Inline `statusWarn` panel: alpha-0.12 fill + hairline
                        // stroke.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(WhrfShape.container)
                                .background(WhrfColors.statusWarn.copy(alpha = 0.12f))
                                .border(
                                    width = 1.dp,
                                    color = WhrfColors.statusWarn.copy(alpha = 0.4f),
                                    shape = WhrfShape.container,
                                )
                                .padding(horizontal = 12.dp, vertical = 12.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The Int quantity chooses the plural form, while the Long is the
                            // format argument that gets printed. For example, unsynced = 1 selects
                            // the singular form and shows 1.
                            Text(
                                text = pluralStringResource(
                                    Res.plurals.setup_unsynced,
                                    unsynced.toInt(),
                                    unsynced,
                                ),
                                style = MaterialTheme.typography.bodyMedium,
                                color = WhrfColors.chipTextFor(WhrfColors.statusWarn),
                            )
                        }
                    }
                }

                // The device-kind resource is resolved to text first, and that text fills the
                // instructions string's format argument.
                Text(
                    text = stringResource(
                        Res.string.setup_instructions,
                        stringResource(deviceKindLabel(deviceKind)),
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // The field is disabled while Loading so the code cannot change mid-submit. The
                // keyboard options turn off capitalization and autocorrect so the keyboard does
                // not alter what is typed.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = state !is ProvisioningViewModel.UiState.Loading,
                    label = { Text(stringResource(Res.string.setup_code_label)) },
                    placeholder = { Text(stringResource(Res.string.setup_code_placeholder)) },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Ascii,
                    ),
                )

                // Together with the column's spacing on both sides, this gives 16 + 8 + 16 = 40 dp
                // between the field and the button.
                Spacer(Modifier.height(8.dp))

                // No check is made on code here; submit receives it exactly as typed, empty
                // included. Disabling the button while Loading blocks a second submit until the
                // state moves on.
                Button(
                    onClick = { viewModel.submit(code) },
                    enabled = state !is ProvisioningViewModel.UiState.Loading,
                    modifier = Modifier.fillMaxWidth(),
                    shape = WhrfShape.control,
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                    colors = busyButtonColors(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.onPrimary,
                        busy = state is ProvisioningViewModel.UiState.Loading,
                    ),
                ) {
                    // The busy flag uses the same Loading test as busyButtonColors, so the content
                    // and the colours switch together.
                    BusyButtonContent(busy = state is ProvisioningViewModel.UiState.Loading) {
                        Text(
                            text = stringResource(
                                if (disconnected) Res.string.setup_reconnect
                                else Res.string.setup_provision,
                            ),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }

                // Placed last in the column so any error appears below the button. The method
                // reference lets the panel clear the error through the view model.
                StatusBlock(state = state, onDismiss = viewModel::dismissError)
            }
        }
    }
}

/**
 * Draws a critical-tinted panel holding the error message, but only for the Error state. Every
 * other state draws nothing, so the card shrinks again once the error is dismissed or replaced.
 */
@Composable
private fun StatusBlock(
    state: ProvisioningViewModel.UiState,
    onDismiss: () -> Unit,
) {
    // In the Error branch, clip comes before clickable so the press ripple keeps the rounded
    // shape. padding comes after clickable, so the whole panel, padding included, is the tap
    // target.
    when (state) {
        is ProvisioningViewModel.UiState.Error -> {
            // A tap on the message dismisses it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(WhrfShape.container)
                    .clickable(onClick = onDismiss)
                    .background(WhrfColors.statusCrit.copy(alpha = 0.12f))
                    .border(
                        width = 1.dp,
                        color = WhrfColors.statusCrit.copy(alpha = 0.4f),
                        shape = WhrfShape.container,
                    )
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The text uses statusCrit at full opacity over the same hue at 0.12 alpha fill
                // and a 0.4 alpha border, matching the unsynced warning panel's recipe.
                Text(
                    text = state.message.asString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = WhrfColors.statusCrit,
                )
            }
            LaunchedEffect(state) {}
        }
        else -> Unit // Idle, Loading, Success are visually subsumed by the button.
    }
}

// Maps the platform's device kind to its display-name resource.
private fun deviceKindLabel(kind: DeviceKind): StringResource = when (kind) {
    // Only these three kinds get their own label. Any other DeviceKind value, including unset or
    // unrecognised ones, falls through to the unknown label, so the instructions always have text
    // to insert.
    DeviceKind.DEVICE_KIND_LINUX_PC -> Res.string.setup_device_kind_linux_pc
    DeviceKind.DEVICE_KIND_ANDROID -> Res.string.setup_device_kind_android
    DeviceKind.DEVICE_KIND_IOS -> Res.string.setup_device_kind_ios
    else -> Res.string.setup_device_kind_unknown
}
