/*
 * Shows the admin screen for pods: adverts that can be paired, the paired pods with their actions,
 * and recorded segments not yet tied to a trip. The lists are read from the coordinator and
 * repository during composition, keyed on a tick counter that advances every two seconds and after
 * every action, so a change shows without waiting for the next poll. Each action first sets one
 * nullable state holder, which opens the matching dialog. Confirming in that dialog calls the
 * coordinator or repository, clears the holder and bumps the tick. The small composables at the
 * end supply the shared card, button and text styles.
 */
package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.db.Pods
import app.caltetor.whrf.db.SelectUnmatchedPodSegments
import app.caltetor.whrf.pod.PodAdvert
import app.caltetor.whrf.pod.PodCoordinator
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_cancel
import app.caltetor.whrf.resources.admin_pods_attach
import app.caltetor.whrf.resources.admin_pods_attach_title
import app.caltetor.whrf.resources.admin_pods_delete
import app.caltetor.whrf.resources.admin_pods_delete_confirm
import app.caltetor.whrf.resources.admin_pods_hint
import app.caltetor.whrf.resources.admin_pods_label
import app.caltetor.whrf.resources.admin_pods_no_bluetooth
import app.caltetor.whrf.resources.admin_pods_none
import app.caltetor.whrf.resources.admin_pods_pair
import app.caltetor.whrf.resources.admin_pods_pair_title
import app.caltetor.whrf.resources.admin_pods_pairable_none
import app.caltetor.whrf.resources.admin_pods_paired_hint
import app.caltetor.whrf.resources.admin_pods_rename
import app.caltetor.whrf.resources.admin_pods_retire
import app.caltetor.whrf.resources.admin_pods_retired
import app.caltetor.whrf.resources.admin_pods_slot
import app.caltetor.whrf.resources.admin_pods_save
import app.caltetor.whrf.resources.admin_pods_title
import app.caltetor.whrf.resources.admin_pods_unmatched_title
import app.caltetor.whrf.resources.admin_pods_unpair
import app.caltetor.whrf.resources.admin_pods_unpair_confirm
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import kotlin.math.round
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

@Composable
fun AdminPodsSection(adminUserId: String) {
    val coordinator = koinInject<PodCoordinator>()
    val repository = koinInject<PodRepository>()
    val scope = rememberCoroutineScope()
    var tick by remember { mutableIntStateOf(0) }
    // Bumping the tick every two seconds reloads the lists below.
    LaunchedEffect(Unit) { while (true) { delay(2_000); tick++ } }
    // remember(tick) keeps the same list between ticks and runs the query again only when tick
    // changes, so each list is reloaded at most once per tick.
    val pods = remember(tick) { repository.pods() }
    val pairable = remember(tick) { coordinator.pairable() }
    val unmatched = remember(tick) { repository.unmatched() }
    // Each of these holders is null while its dialog is closed, and holds the item the dialog acts
    // on while it is open; the blocks after the LazyColumn read them.
    var pairing by remember { mutableStateOf<PodAdvert?>(null) }
    var renaming by remember { mutableStateOf<Pods?>(null) }
    var unpairing by remember { mutableStateOf<Pods?>(null) }
    var attaching by remember { mutableStateOf<SelectUnmatchedPodSegments?>(null) }
    var deletingSegment by remember { mutableStateOf<SelectUnmatchedPodSegments?>(null) }
    // Set only after a pairing succeeds, and never reset here, so the hint stays visible for as
    // long as this composable stays in the composition.
    var justPaired by remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { Hint(stringResource(Res.string.admin_pods_hint)) }
        // Without Bluetooth only the pairing part is hidden; the list of already paired pods and
        // the unmatched segments below still show.
        if (!coordinator.available) {
            item { Hint(stringResource(Res.string.admin_pods_no_bluetooth)) }
        } else {
            item { Heading(stringResource(Res.string.admin_pods_title)) }
            if (pairable.isEmpty()) item { Hint(stringResource(Res.string.admin_pods_pairable_none)) }
            // LazyColumn needs keys that are unique across all of its items, so the "pair-",
            // "pod-" and "seg-" prefixes keep a pod id that shows up in more than one section from
            // colliding.
            items(pairable.size, key = { "pair-${pairable[it].podId}" }) { index ->
                val advert = pairable[index]
                Card {
                    Text(
                        advert.podId,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Button(onClick = { pairing = advert }, shape = WhrfShape.control) {
                        Text(stringResource(Res.string.admin_pods_pair))
                    }
                }
            }
            if (justPaired) item { Hint(stringResource(Res.string.admin_pods_paired_hint)) }
        }
        if (pods.isEmpty()) item { Hint(stringResource(Res.string.admin_pods_none)) }
        items(pods.size, key = { "pod-${pods[it].pod_id}" }) { index ->
            val pod = pods[index]
            PodRow(
                pod = pod,
                onRename = { renaming = pod },
                onRetire = { coordinator.retire(pod.pod_id, adminUserId); tick++ },
                onUnpair = { unpairing = pod },
            )
        }
        if (unmatched.isNotEmpty()) {
            item { Heading(stringResource(Res.string.admin_pods_unmatched_title)) }
            // One pod can own several unmatched segments, so the key joins the pod id with the
            // segment index.
            items(unmatched.size, key = { "seg-${unmatched[it].pod_id}-${unmatched[it].segment_index}" }) { index ->
                val segment = unmatched[index]
                // The segment's pod may be missing from the current list, or its label may be
                // blank; in either case the card falls back to the raw pod id.
                val pod = pods.firstOrNull { it.pod_id == segment.pod_id }
                Card {
                    Text(
                        pod?.label?.ifBlank { null } ?: segment.pod_id,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Hint("${km(segment.length_m)} km")
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { attaching = segment }, shape = WhrfShape.control) {
                            Text(stringResource(Res.string.admin_pods_attach))
                        }
                        DangerButton(stringResource(Res.string.admin_pods_delete), onClick = { deletingSegment = segment })
                    }
                }
            }
        }
    }

    // The dialog is cleared before the coroutine starts, so it closes at once even though pair is
    // awaited.
    pairing?.let { advert ->
        LabelDialog(
            title = stringResource(Res.string.admin_pods_pair_title),
            initialLabel = "",
            initialSlot = "",
            onDismiss = { pairing = null },
            onSave = { label, slot ->
                pairing = null
                scope.launch {
                    // A false result changes nothing on screen: justPaired stays as it was and the
                    // list catches up at the next poll.
                    val ok = coordinator.pair(advert.podId, label, slot, adminUserId)
                    if (ok) { justPaired = true; tick++ }
                }
            },
        )
    }
    renaming?.let { pod ->
        LabelDialog(
            title = stringResource(Res.string.admin_pods_rename),
            initialLabel = pod.label,
            initialSlot = pod.slot.orEmpty(),
            onDismiss = { renaming = null },
            onSave = { label, slot ->
                coordinator.rename(pod.pod_id, label, slot, adminUserId)
                renaming = null; tick++
            },
        )
    }
    unpairing?.let { pod ->
        Confirm(
            text = stringResource(Res.string.admin_pods_unpair_confirm, pod.label.ifBlank { pod.pod_id }),
            confirm = stringResource(Res.string.admin_pods_unpair),
            onDismiss = { unpairing = null },
            onConfirm = {
                unpairing = null
                scope.launch { coordinator.unpair(pod.pod_id, adminUserId); tick++ }
            },
        )
    }
    attaching?.let { segment ->
        AttachDialog(
            onDismiss = { attaching = null },
            onPick = { logbookId ->
                repository.attach(segment.pod_id, segment.segment_index, logbookId)
                attaching = null; tick++
            },
        )
    }
    deletingSegment?.let { segment ->
        Confirm(
            text = stringResource(Res.string.admin_pods_delete_confirm),
            confirm = stringResource(Res.string.admin_pods_delete),
            onDismiss = { deletingSegment = null },
            onConfirm = {
                repository.deleteSegment(segment.pod_id, segment.segment_index)
                deletingSegment = null; tick++
            },
        )
    }
}

/** Metres as kilometres with one decimal and a decimal comma. */
internal fun km(m: Double): String {
    // Rounds to whole tenths of a kilometre and then splits them into integer and fractional
    // digits. For example, 1234 m gives 12.34, which rounds to 12 tenths and prints "1,2".
    // kotlin.math.round sends ties to the even neighbour, so 50 m gives 0 tenths and prints "0,0".
    val tenths = round(m / 100.0).toLong()
    return "${tenths / 10},${tenths % 10}"
}

@Composable
internal fun PodRow(
    pod: Pods,
    onRename: () -> Unit,
    onRetire: () -> Unit,
    onUnpair: () -> Unit,
) {
    val retired = stringResource(Res.string.admin_pods_retired)
    Card {
        // The title is the label, or the pod id when the label is blank, followed by " · slot"
        // only when a slot is set.
        Text(
            pod.label.ifBlank { pod.pod_id } + (pod.slot?.let { " \u00b7 $it" } ?: ""),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        // The second line always starts with the pod id. The battery percentage is added only when
        // it is known, and the last-seen time shows "-" when it is absent. The retired word is
        // added only when retired_at is set.
        Text(
            buildString {
                append(pod.pod_id)
                pod.battery?.let {
                    append(" \u00b7 ")
                    append(it)
                    append(" %")
                }
                append(" \u00b7 ")
                append(pod.last_seen_at?.let { DateTimeFormat.shortLocal(it) } ?: "-")
                if (pod.retired_at != null) append(" \u00b7 $retired")
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onRename, shape = WhrfShape.control) {
                Text(stringResource(Res.string.admin_pods_rename))
            }
            // A pod that is already retired has no retire button, although it can still be renamed
            // or unpaired.
            if (pod.retired_at == null) {
                OutlinedButton(onClick = onRetire, shape = WhrfShape.control) {
                    Text(stringResource(Res.string.admin_pods_retire))
                }
            }
            DangerButton(stringResource(Res.string.admin_pods_unpair), onUnpair)
        }
    }
}

@Composable
private fun AttachDialog(onDismiss: () -> Unit, onPick: (String) -> Unit) {
    val logbook = koinInject<LogbookRepository>()
    // The flow starts from an empty list, so the dialog first opens with no rows and fills in when
    // the first list of up to 50 recent trips arrives.
    val trips by logbook.recentTrips(50).collectAsState(emptyList())
    // The confirm slot is left empty, so the dialog closes only by picking a trip or by
    // cancelling.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.admin_cancel)) }
        },
        title = { Text(stringResource(Res.string.admin_pods_attach_title)) },
        text = {
            LazyColumn(Modifier.heightIn(max = 420.dp)) {
                // A trip shows as its start and boat (AttachDialogTripItem), not as its id. The
                // list is read once, so the count and the rows come from the same emission.
                val list = trips
                val row = AttachDialogTripItem(list) { onPick(it.id) }
                items(list.size, key = { list[it].id }) { row(this, it) }
            }
        },
    )
}

@Composable
private fun LabelDialog(
    title: String,
    initialLabel: String,
    initialSlot: String,
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit,
) {
    // remember has no keys, so the initial values are read only when the dialog enters the
    // composition. This works because the caller drops the dialog whenever its holder goes null,
    // and the next open starts fresh.
    var label by remember { mutableStateOf(initialLabel) }
    var slot by remember { mutableStateOf(initialSlot) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { onSave(label, slot) },
                enabled = label.isNotBlank(),
                shape = WhrfShape.control,
            ) { Text(stringResource(Res.string.admin_pods_save)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.admin_cancel)) }
        },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = label,
                    onValueChange = { label = it.take(40) },
                    label = { Text(stringResource(Res.string.admin_pods_label)) },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = slot,
                    onValueChange = { slot = it.take(20) },
                    label = { Text(stringResource(Res.string.admin_pods_slot)) },
                    singleLine = true,
                )
            }
        },
    )
}

@Composable
private fun Confirm(
    text: String,
    confirm: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // This dialog has no title, only the message, and the confirming action uses the danger
    // colours.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { DangerButton(confirm, onConfirm) },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.admin_cancel)) }
        },
        text = { Text(text) },
    )
}

@Composable
internal fun DangerButton(label: String, onClick: () -> Unit) {
    // Used for the destructive actions, unpair and delete, so that they stand apart from the
    // outlined buttons next to them.
    Button(
        onClick = onClick,
        shape = WhrfShape.control,
        colors = ButtonDefaults.buttonColors(
            containerColor = WhrfColors.statusCrit,
            contentColor = WhrfColors.onFill,
        ),
    ) { Text(label) }
}

@Composable
internal fun Card(content: @Composable () -> Unit) {
    // The clip and the border use the same container shape, so the surface fill and its outline
    // share the same rounded edge.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // Every card stacks its content in a padded column with 8 dp spacing, so callers only list
        // their children.
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}

@Composable
internal fun Heading(text: String) {
    Text(
        text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
internal fun Hint(text: String, color: Color = MaterialTheme.colorScheme.onSurfaceVariant) {
    Text(text, color = color, style = MaterialTheme.typography.bodyMedium)
}
