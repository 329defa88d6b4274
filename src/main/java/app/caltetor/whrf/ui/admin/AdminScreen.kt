package app.caltetor.whrf.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.db.Failed_writes
import app.caltetor.whrf.db.SelectRecentTrips
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_boat_available
import app.caltetor.whrf.resources.admin_boat_block
import app.caltetor.whrf.resources.admin_boat_out_of_service
import app.caltetor.whrf.resources.admin_boat_release
import app.caltetor.whrf.resources.admin_device_club
import app.caltetor.whrf.resources.admin_device_id
import app.caltetor.whrf.resources.admin_device_unregister_hint
import app.caltetor.whrf.resources.admin_drawer_heading
import app.caltetor.whrf.resources.admin_failed_intro
import app.caltetor.whrf.resources.admin_failed_none
import app.caltetor.whrf.resources.admin_failed_rejected_reason
import app.caltetor.whrf.resources.admin_failed_stale_heading
import app.caltetor.whrf.resources.admin_failed_stale_reason
import app.caltetor.whrf.resources.admin_open_menu
import app.caltetor.whrf.resources.admin_pin_prompt
import app.caltetor.whrf.resources.admin_title
import app.caltetor.whrf.resources.admin_trip_closed
import app.caltetor.whrf.resources.admin_trip_on_water
import app.caltetor.whrf.resources.admin_unregister_confirm_body
import app.caltetor.whrf.resources.admin_unregister_confirm_title
import app.caltetor.whrf.resources.admin_unregister_pending
import app.caltetor.whrf.resources.admin_void_confirm_body
import app.caltetor.whrf.resources.admin_void_confirm_title
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Admin area: locked behind the admin PIN, then a drawer of [AdminSection]s. The unlocked admin
 * lives only in this composition, so leaving the screen locks it again.
 */
@Composable
fun AdminScreen(
    onBack: () -> Unit,
    onAmendTrip: (boatId: String, entryId: String, adminUserId: String) -> Unit,
    onReportDamage: (boatId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    var admin by remember { mutableStateOf<SettingsRepository.AdminIdentity?>(null) }
    val who = admin
    if (who == null) {
        Box(
            modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center,
        ) {
            AdminPinCard(
                title = stringResource(Res.string.admin_title),
                onUnlocked = { admin = it },
                hint = stringResource(Res.string.admin_pin_prompt),
                onCancel = onBack,
            )
        }
        return
    }

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    var section by remember { mutableStateOf(AdminSection.BOATS) }
    ModalNavigationDrawer(
        drawerState = drawerState,
        modifier = modifier,
        drawerContent = {
            ModalDrawerSheet {
                Text(
                    stringResource(Res.string.admin_drawer_heading),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                AdminSection.entries.forEach { entry ->
                    NavigationDrawerItem(
                        label = { Text(stringResource(entry.label)) },
                        selected = entry == section,
                        onClick = {
                            section = entry
                            scope.launch { closeDrawer(drawerState) }
                        },
                        modifier = Modifier.padding(horizontal = 12.dp),
                    )
                }
            }
        },
    ) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = { scope.launch { openDrawer(drawerState) } }) {
                    Text(stringResource(Res.string.admin_open_menu))
                }
                Text(
                    stringResource(section.label),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.SemiBold,
                )
                OutlinedButton(onClick = onBack, shape = WhrfShape.control, content = backLabel)
            }
            when (section) {
                AdminSection.BOATS -> BoatsSection(who.userId, onReportDamage)
                AdminSection.TRIPS -> TripsSection(who.userId, onAmendTrip)
                AdminSection.FAILED -> FailedSection()
                AdminSection.PODS -> AdminPodsSection(who.userId)
                AdminSection.DEVICE -> DeviceSection(onBack)
            }
        }
    }
}

@Composable
private fun BoatsSection(adminUserId: String, onReportDamage: (String) -> Unit) {
    val repository = koinInject<BoatsRepository>()
    val boats by remember(repository) { repository.all() }.collectAsState(emptyList())
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item(content = boatsHeading)
        items(
            boats.size,
            key = BoatItemsKey(BoatIdSelector, boats),
            contentType = BoatItemsContentType(BoatItemsNoKey, boats),
        ) { index ->
            BoatItemRow(boats, repository, adminUserId, onReportDamage).invoke(this, index, currentComposer, 0)
        }
    }
}

@Composable
private fun TripsSection(
    adminUserId: String,
    onAmendTrip: (boatId: String, entryId: String, adminUserId: String) -> Unit,
) {
    val logbook = koinInject<LogbookRepository>()
    val trips by remember(logbook) { logbook.recentTrips() }.collectAsState(emptyList())
    val voidTarget = remember { mutableStateOf<SelectRecentTrips?>(null) }
    // An amend started here is credited to the unlocked admin.
    val onEditTrip: (String, String) -> Unit = remember(adminUserId, onAmendTrip) {
        { boatId, entryId -> onAmendTrip(boatId, entryId, adminUserId) }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(
            trips.size,
            key = TripItemsKey(TripIdSelector, trips),
            contentType = TripItemsContentType(TripItemsNoKey, trips),
        ) { index ->
            TripItemRow(trips, onEditTrip, voidTarget).invoke(this, index, currentComposer, 0)
        }
    }
    voidTarget.value?.let { trip ->
        AlertDialog(
            onDismissRequest = { voidTarget.value = null },
            title = { Text(stringResource(Res.string.admin_void_confirm_title)) },
            text = { Text(stringResource(Res.string.admin_void_confirm_body)) },
            confirmButton = {
                Button(
                    onClick = {
                        voidTarget.value = null
                        logbook.voidTrip(trip.id, adminUserId)
                    },
                    shape = WhrfShape.control,
                    colors = dangerColors(),
                    content = tripVoidConfirmLabel,
                )
            },
            dismissButton = {
                OutlinedButton(onClick = { voidTarget.value = null }, shape = WhrfShape.control, content = cancelOutlinedLabel)
            },
        )
    }
}

@Composable
private fun FailedSection() {
    val repository = koinInject<FailedWritesRepository>()
    val failed by remember(repository) { repository.all() }.collectAsState(emptyList())
    // Refused writes first, then the stale ones (overtaken by newer data); each can be removed on
    // its own, or all at once.
    val rejected = failed.filter { it.stale == 0L }
    val stale = failed.filter { it.stale != 0L }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.weight(1f)) { Hint(stringResource(Res.string.admin_failed_intro)) }
                if (failed.isNotEmpty()) {
                    OutlinedButton(
                        onClick = { repository.dismissAll() },
                        shape = WhrfShape.control,
                        content = dismissAllLabel,
                    )
                }
            }
        }
        if (failed.isEmpty()) item { Hint(stringResource(Res.string.admin_failed_none)) }
        items(rejected, key = { "rejected-${it.id}" }) { row ->
            FailedWriteRow(row, remember(repository, row) { DismissFailedWriteFirst(repository, row) })
        }
        if (stale.isNotEmpty()) {
            item { Heading(stringResource(Res.string.admin_failed_stale_heading)) }
            items(stale, key = { "stale-${it.id}" }) { row ->
                FailedWriteRow(row, remember(repository, row) { DismissFailedWriteSecond(repository, row) })
            }
        }
    }
}

@Composable
private fun DeviceSection(onBack: () -> Unit) {
    val settings = koinInject<SettingsRepository>()
    val storage = koinInject<SecureStorage>()
    val engine = koinInject<SyncEngine>()
    val club by settings.orgName.collectAsState(null)
    var confirming by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card {
            Heading(stringResource(Res.string.admin_device_club))
            Text(club ?: "-", style = MaterialTheme.typography.bodyLarge)
            Heading(stringResource(Res.string.admin_device_id))
            Text(storage.deviceId ?: "-", style = MaterialTheme.typography.bodyLarge)
        }
        Hint(stringResource(Res.string.admin_device_unregister_hint))
        Button(
            onClick = { confirming = true },
            shape = WhrfShape.control,
            colors = dangerColors(),
            content = unregisterDeviceLabel,
        )
    }
    if (confirming) {
        // Writes not yet pushed are lost with the wipe; the confirm button then says so.
        val pending = remember { engine.pendingCount() }
        AlertDialog(
            onDismissRequest = { confirming = false },
            title = { Text(stringResource(Res.string.admin_unregister_confirm_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(stringResource(Res.string.admin_unregister_confirm_body))
                    if (pending > 0L) {
                        Text(
                            pluralStringResource(Res.plurals.admin_unregister_pending, pending.toInt(), pending),
                            color = WhrfColors.statusWarn,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        confirming = false
                        engine.deprovision()
                        onBack()
                    },
                    shape = WhrfShape.control,
                    colors = dangerColors(),
                    content = if (pending > 0L) unregisterAnywayLabel else unregisterConfirmLabel,
                )
            },
            dismissButton = {
                OutlinedButton(onClick = { confirming = false }, shape = WhrfShape.control, content = cancelLabel)
            },
        )
    }
}

/** One held write: what it was, why it failed, when it was made, and its dismiss button. */
@Composable
internal fun FailedWriteRow(row: Failed_writes, onDismiss: () -> Unit) {
    val stale = row.stale != 0L
    val verdict = stringResource(if (stale) Res.string.admin_failed_stale_reason else Res.string.admin_failed_rejected_reason)
    val reason = FailedWritesRepository.reasonText(row.code, row.reason, row.message).asString()
    Card {
        Text(
            row.summary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            "$verdict \u00b7 $reason",
            color = if (stale) WhrfColors.statusWarn else WhrfColors.statusCrit,
            style = MaterialTheme.typography.bodyMedium,
        )
        Hint(DateTimeFormat.shortLocal(row.client_changed_at))
        OutlinedButton(onClick = onDismiss, shape = WhrfShape.control, content = dismissLabel)
    }
}

/**
 * BoatItemRow and TripItemRow are written in compiled-Compose form and hand the Composer and the
 * changed bits over themselves. Once compiled, a composable lambda is a ComposableLambda whose
 * invoke takes those two as its trailing arguments, so these two forward the call to one.
 */
internal fun AdminBoatRow(boat: Boats, onToggleStatus: () -> Unit, onReport: () -> Unit, composer: Composer, changed: Int) {
    (adminBoatRow as ComposableLambda).invoke(boat, onToggleStatus, onReport, composer, changed)
}

internal fun AdminTripRow(trip: SelectRecentTrips, onEdit: () -> Unit, onVoid: () -> Unit, composer: Composer, changed: Int) {
    (adminTripRow as ComposableLambda).invoke(trip, onEdit, onVoid, composer, changed)
}

private val adminBoatRow: @Composable (Boats, () -> Unit, () -> Unit) -> Unit = { boat, onToggleStatus, onReport ->
    // Only "active" is in service, as in BoatItemRow's toggle.
    val inService = boat.status == "active"
    Card {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    boat.name,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    stringResource(if (inService) Res.string.admin_boat_available else Res.string.admin_boat_out_of_service),
                    color = if (inService) WhrfColors.statusGood else WhrfColors.statusCrit,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            OutlinedButton(onClick = onToggleStatus, shape = WhrfShape.control) {
                Text(stringResource(if (inService) Res.string.admin_boat_block else Res.string.admin_boat_release))
            }
            OutlinedButton(onClick = onReport, shape = WhrfShape.control, content = reportDamageLabel)
        }
    }
}

private val adminTripRow: @Composable (SelectRecentTrips, () -> Unit, () -> Unit) -> Unit = { trip, onEdit, onVoid ->
    val onWater = trip.status == "open"
    Card {
        Text(
            "${DateTimeFormat.shortLocal(trip.start_at)} \u00b7 ${trip.boat_name ?: "-"}",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Hint(
            stringResource(if (onWater) Res.string.admin_trip_on_water else Res.string.admin_trip_closed) +
                (trip.distance_km?.let { " \u00b7 $it km" } ?: ""),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onEdit, shape = WhrfShape.control, content = tripEditLabel)
            Button(onClick = onVoid, shape = WhrfShape.control, colors = dangerColors(), content = tripVoidLabel)
        }
    }
}

@Composable
private fun dangerColors() = ButtonDefaults.buttonColors(
    containerColor = WhrfColors.statusCrit,
    contentColor = WhrfColors.onFill,
)
