/*
 * Shows a PIN keypad card that checks the typed code through an AdminPinGate and passes the
 * unlocked admin identity to a callback. All entry, lockout and error state lives in remembered
 * Compose state inside AdminPinCard. Key taps append characters until the code reaches
 * KioskPinCode.LENGTH, and submit runs gate.verify in a coroutine. The result is turned into state
 * flags, and these flags decide whether the card shows the keypad, a wait or error line, or a
 * notice in place of the keypad. While a lockout is active, a polling effect reads the remaining
 * seconds from the gate once per second.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.KioskPinCode
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_cancel
import app.caltetor.whrf.resources.admin_pin_blocked
import app.caltetor.whrf.resources.admin_pin_delete
import app.caltetor.whrf.resources.admin_pin_locked
import app.caltetor.whrf.resources.admin_pin_not_admin
import app.caltetor.whrf.resources.admin_pin_pair_again
import app.caltetor.whrf.resources.admin_pin_unlock
import app.caltetor.whrf.resources.admin_pin_wait_minutes_seconds
import app.caltetor.whrf.resources.admin_pin_wait_seconds
import app.caltetor.whrf.resources.admin_pin_wrong
import app.caltetor.whrf.ui.theme.KioskIcons
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Used as both width and height of every key. The Unlock button is KEY_SIZE * 3 + KEY_GAP * 2 =
 * 64*3 + 8*2 = 208dp wide. With the 64dp backspace key and one 8dp gap, the bottom row is 280dp,
 * which matches a key row of 4*64 + 3*8.
 */
private val KEY_SIZE = 64.dp
private val KEY_GAP = 8.dp

// Twenty keys, four to a row.
private val KEY_ROWS = "0123456789ACEFHKMPRX".chunked(4)

/**
 * PIN keypad card: checks the typed PIN with [AdminPinGate] and hands the unlocked
 * admin to [onUnlocked].
 */
@Composable
fun AdminPinCard(
    title: String,
    onUnlocked: (SettingsRepository.AdminIdentity) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    onCancel: (() -> Unit)? = null,
    adminOnly: Boolean = true,
    gate: AdminPinGate = koinInject(),
) {
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf(false) }
    var notAdmin by remember { mutableStateOf(false) }
    // Starts from the gate's remaining lockout, so a lockout that is already running shows as soon
    // as the card appears. The gate is read only at first composition because remember has no
    // keys.
    var locked by remember { mutableStateOf(gate.remainingSeconds()) }
    var blocked by remember { mutableStateOf(gate.blocked()) }
    var noKey by remember { mutableStateOf(gate.noDeviceKey) }
    var verifying by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Disables the character keys, backspace and Unlock together whenever the gate cannot take an
    // attempt or one is in flight.
    val unavailable = locked > 0 || verifying || blocked || noKey
    // Keyed on the boolean rather than the count, so the effect restarts only when a lockout
    // begins or ends, not on every tick. For example, a Wrong result with waitSeconds 30 sets
    // locked to 30, which flips the key to true. The loop then re-reads the gate each second until
    // it returns 0, and the key flips back, ending the effect.
    LaunchedEffect(locked > 0) {
        while (locked > 0) {
            delay(1_000)
            locked = gate.remainingSeconds()
        }
    }

    // Taps past KioskPinCode.LENGTH are ignored. Any accepted tap clears the wrong-PIN and
    // not-admin messages, so a stale message disappears as soon as the user types again.
    fun entered(key: Char) {
        if (pin.length < KioskPinCode.LENGTH) {
            pin += key
            error = false
            notAdmin = false
        }
    }

    // Repeats every condition that disables the Unlock button, so a click that arrives after the
    // state has changed still does nothing.
    fun submit() {
        if (locked > 0 || verifying || blocked || noKey || !KioskPinCode.complete(pin)) return
        // Snapshot of the code at submit time. The coroutine verifies this value even though the
        // pin state is reset afterwards.
        val attempt = pin
        // Set before the coroutine starts, so a second tap in the same frame fails the check
        // above and cannot send the PIN twice.
        verifying = true
        scope.launch {
            // The finally block clears verifying even if verify throws. In that case the exception
            // leaves the coroutine before the pin is reset or any result is handled.
            val result = try {
                gate.verify(attempt, adminOnly)
            } finally {
                verifying = false
            }
            // Cleared only once the answer is in.
            pin = ""
            // Maps each gate result to the state that drives the card. Blocked, NoDeviceKey and
            // NotAdmin only set flags. Blocked and noKey are never cleared here, so the card keeps
            // showing the notice while it stays in composition.
            when (result) {
                is AdminPinGate.Result.Ok -> onUnlocked(result.admin)
                is AdminPinGate.Result.Wrong -> {
                    error = true
                    // A positive wait starts the countdown effect above, and the lock message then
                    // hides the wrong-PIN line. A wait of 0 leaves only the wrong-PIN line
                    // showing.
                    locked = result.waitSeconds
                }
                is AdminPinGate.Result.Locked -> locked = result.waitSeconds
                AdminPinGate.Result.Blocked -> blocked = true
                AdminPinGate.Result.NoDeviceKey -> noKey = true
                AdminPinGate.Result.NotAdmin -> notAdmin = true
            }
        }
    }

    Surface(
        modifier = modifier
            .widthIn(max = 360.dp)
            .padding(24.dp)
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            if (hint != null) {
                Text(
                    text = hint,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            when {
                // noKey is checked before blocked, so when both are set the pair-again notice
                // wins. Either notice replaces the dots, keys and Unlock button entirely.
                noKey -> Notice(stringResource(Res.string.admin_pin_pair_again), WhrfColors.statusWarn)
                blocked -> Notice(stringResource(Res.string.admin_pin_blocked), WhrfColors.statusCrit)
                else -> {
                    // One dot per PIN position, filled as keys are typed.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Dot i is filled when i < pin.length, so a two-character pin fills the
                        // first two dots.
                        repeat(KioskPinCode.LENGTH) { i ->
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .clip(CircleShape)
                                    .background(
                                        if (i < pin.length) MaterialTheme.colorScheme.primary
                                        else MaterialTheme.colorScheme.outline,
                                    ),
                            )
                        }
                    }

                    when {
                        // Only one status line shows at a time, in the order locked, wrong, not
                        // admin. After a wrong PIN with a wait, the wrong-PIN line shows again
                        // once the lock ends, unless a key tap has cleared it.
                        locked > 0 -> Text(
                            text = stringResource(Res.string.admin_pin_locked, waitLabel(locked)),
                            color = WhrfColors.statusWarn,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        error -> Text(
                            text = stringResource(Res.string.admin_pin_wrong),
                            color = WhrfColors.statusCrit,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        notAdmin -> Text(
                            text = stringResource(Res.string.admin_pin_not_admin),
                            color = WhrfColors.statusWarn,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(KEY_GAP),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // KEY_ROWS yields five strings of four characters, each drawn as one row
                        // of keys.
                        KEY_ROWS.forEach { row ->
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(KEY_GAP),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Each key's click handler captures its own character and passes
                                // it to entered.
                                row.forEach { key ->
                                    KeyShell(enabled = !unavailable, onClick = { entered(key) }) {
                                        Text(
                                            key.toString(),
                                            color = if (unavailable) WhrfColors.textDisabled
                                            else MaterialTheme.colorScheme.onSurface,
                                            style = MaterialTheme.typography.titleLarge,
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(KEY_GAP),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // dropLast on an empty pin leaves it empty. Deleting does not clear the
                        // error or not-admin message; only entered does.
                        KeyShell(enabled = !unavailable, onClick = { pin = pin.dropLast(1) }) {
                            Icon(
                                imageVector = KioskIcons.Backspace,
                                contentDescription = stringResource(Res.string.admin_pin_delete),
                                modifier = Modifier.size(24.dp),
                                tint = if (unavailable) WhrfColors.textDisabled
                                else MaterialTheme.colorScheme.onSurface,
                            )
                        }
                        // Unlock needs a complete code as well as an available gate. Its width
                        // spans three key columns plus their two gaps.
                        Button(
                            onClick = ::submit,
                            modifier = Modifier.size(KEY_SIZE * 3 + KEY_GAP * 2, KEY_SIZE),
                            enabled = !unavailable && KioskPinCode.complete(pin),
                            shape = WhrfShape.control,
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(stringResource(Res.string.admin_pin_unlock))
                        }
                    }
                }
            }

            // The cancel button stays visible in every state, including while a blocked or
            // pair-again notice replaces the keypad.
            if (onCancel != null) {
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth(),
                    shape = WhrfShape.control,
                    contentPadding = PaddingValues(vertical = 12.dp),
                ) {
                    Text(stringResource(Res.string.admin_cancel))
                }
            }
        }
    }
}

/**
 * Full-width status text in the given tone. It is used for the conditions that replace the keypad.
 */
@Composable
private fun Notice(text: String, tone: Color) = Text(
    text = text,
    modifier = Modifier.fillMaxWidth(),
    color = tone,
    style = MaterialTheme.typography.bodyMedium,
)

/**
 * Square key frame whose click handling follows enabled. A disabled key does not restyle its
 * content, so callers pass the dimmed colour themselves.
 */
@Composable
private fun KeyShell(
    enabled: Boolean,
    width: Dp = KEY_SIZE,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(width, KEY_SIZE)
            .clip(WhrfShape.control)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.control)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/**
 * Chooses the format by size. For example, 45 gives the seconds-only string with 45, while 75
 * gives the minutes-and-seconds string with 1 and 15. Exactly 60 gives 1 and 0.
 */
@Composable
private fun waitLabel(seconds: Int): String = if (seconds < 60) {
    stringResource(Res.string.admin_pin_wait_seconds, seconds)
} else {
    stringResource(Res.string.admin_pin_wait_minutes_seconds, seconds / 60, seconds % 60)
}
