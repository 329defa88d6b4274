/*
 * Builds the home screen from BootslisteViewModel's flows. The layout is a header (logo, club
 * name, sync chip, buttons), transient and standing notice lines, a lazy adaptive grid of
 * sections, and a bottom navigation row. Available rows are split into boats and launches by
 * Equipment.isLaunch, and trips on the water are drawn through a BoatItemContent built from the
 * on-water list. Three local states drive the overlays drawn after the main column: the action
 * sheet's boat id, the boat waiting for confirmation, and the foreign-boat dialog flag. The screen
 * navigates only through its callback parameters and calls the model only for forceSync.
 */
package app.caltetor.whrf.ui.bootsliste

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.BoatClassUtil
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.boats_action_late_entry
import app.caltetor.whrf.resources.boats_action_report_damage
import app.caltetor.whrf.resources.boats_action_reserve
import app.caltetor.whrf.resources.boats_action_sheet_title
import app.caltetor.whrf.resources.boats_action_show_reservations
import app.caltetor.whrf.resources.boats_available
import app.caltetor.whrf.resources.boats_cancel
import app.caltetor.whrf.resources.boats_chip_damage
import app.caltetor.whrf.resources.boats_chip_in_use
import app.caltetor.whrf.resources.boats_clock_skew_hint
import app.caltetor.whrf.resources.boats_close_dialog
import app.caltetor.whrf.resources.boats_club_logo
import app.caltetor.whrf.resources.boats_continue
import app.caltetor.whrf.resources.boats_crew_weight_max
import app.caltetor.whrf.resources.boats_crew_weight_min
import app.caltetor.whrf.resources.boats_crew_weight_range
import app.caltetor.whrf.resources.boats_damage_reported
import app.caltetor.whrf.resources.boats_damaged_confirm_body
import app.caltetor.whrf.resources.boats_empty_all_on_water
import app.caltetor.whrf.resources.boats_empty_none
import app.caltetor.whrf.resources.boats_empty_not_synced
import app.caltetor.whrf.resources.boats_empty_on_water
import app.caltetor.whrf.resources.boats_foreign_class_label
import app.caltetor.whrf.resources.boats_foreign_dialog_title
import app.caltetor.whrf.resources.boats_foreign_name_label
import app.caltetor.whrf.resources.boats_foreign_tile_hint
import app.caltetor.whrf.resources.boats_foreign_tile_title
import app.caltetor.whrf.resources.boats_in_use_elsewhere
import app.caltetor.whrf.resources.boats_in_use_notice
import app.caltetor.whrf.resources.boats_in_use_subtitle
import app.caltetor.whrf.resources.boats_launches
import app.caltetor.whrf.resources.boats_nav_clubwork
import app.caltetor.whrf.resources.boats_nav_recent
import app.caltetor.whrf.resources.boats_nav_stats
import app.caltetor.whrf.resources.boats_nav_tours
import app.caltetor.whrf.resources.boats_on_water
import app.caltetor.whrf.resources.boats_open_admin
import app.caltetor.whrf.resources.boats_rejected_writes_hint
import app.caltetor.whrf.resources.boats_start_anyway
import app.caltetor.whrf.resources.launch_class_label
import app.caltetor.whrf.resources.sync_start_action
import app.caltetor.whrf.resources.sync_started_notice
import app.caltetor.whrf.resources.sync_state_connecting
import app.caltetor.whrf.resources.sync_state_failing
import app.caltetor.whrf.resources.sync_state_not_provisioned
import app.caltetor.whrf.resources.sync_state_offline
import app.caltetor.whrf.resources.sync_state_pending
import app.caltetor.whrf.resources.sync_state_revoked
import app.caltetor.whrf.resources.sync_state_synced
import app.caltetor.whrf.resources.sync_state_syncing
import app.caltetor.whrf.resources.sync_state_update_needed
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.trip.TripClock
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Home screen: the club header with the sync state, the available boats and launches, a tile
 * for a foreign boat, the boats on the water, and the navigation to every other screen.
 *
 * A tap on an available boat starts a trip ([onBoatTap]); a boat claimed on another kiosk or
 * with open damage asks first. A tap on a boat on the water ends its trip ([onActiveBoatTap]).
 * Each tile's "more" button opens the action sheet (damage, reservation, reservations, late
 * entry).
 */
@Composable
fun BootslisteScreen(
    onBoatTap: (boatId: String) -> Unit,
    onForeignSlotTap: (name: String, boatClass: String) -> Unit,
    onActiveBoatTap: (entryId: String) -> Unit,
    onDamageReport: (boatId: String) -> Unit,
    onReservation: (boatId: String) -> Unit,
    onViewReservations: (boatId: String) -> Unit,
    onLateEntry: (boatId: String) -> Unit,
    onViewRecentTrips: () -> Unit,
    onViewStatistik: () -> Unit,
    onViewWanderfahrt: () -> Unit,
    onAdminTap: () -> Unit,
    onClubworkTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // koinInject resolves the model from the Koin container. Every flow below is collected for as
    // long as the screen stays in composition.
    val model = koinInject<BootslisteViewModel>()
    // Null until the first emission, which tells "not loaded" apart from "no boats".
    val available by model.available.collectAsState(initial = null)
    // This uses the same null start as available, but a null here only becomes an empty list
    // through orEmpty further down.
    val onWater by model.onWater.collectAsState(initial = null)
    // These four flows are collected without an initial value, which collectAsState allows only
    // for StateFlow, so each already has a current value.
    val syncState by model.syncState.collectAsState()
    val syncing by model.syncing.collectAsState()
    val claimed by model.claimedBoats.collectAsState()
    // The rejected count starts at 0, and 0 keeps the rejected-writes notice hidden.
    val rejected by model.rejectedWrites.collectAsState(initial = 0L)
    val skew by model.clockSkew.collectAsState()
    val clubName by model.clubName.collectAsState(initial = null)
    val logo by model.clubLogoBytes.collectAsState(initial = null)
    // Both flags start false, so the admin button and the clubwork nav button stay hidden until
    // the model first emits true.
    val adminAvailable by model.adminAvailable.collectAsState(initial = false)
    val clubworkEnabled by model.clubworkEnabled.collectAsState(initial = false)

    // Boat id of the open action sheet; null when closed.
    val actionSheetBoatId = remember { mutableStateOf<String?>(null) }
    // A boat waiting for "start anyway" (claimed elsewhere or damaged).
    var askBoat by remember { mutableStateOf<Boats?>(null) }
    // foreignDialog shows ForeignBoatDialog. notice holds at most one transient KioskNotice, and
    // setting a new one replaces the old.
    var foreignDialog by remember { mutableStateOf(false) }
    var notice by remember { mutableStateOf<KioskNotice?>(null) }
    // This string is resolved during composition because the onForceSync lambda runs outside
    // composition, where stringResource cannot be called.
    val startedNotice = stringResource(Res.string.sync_started_notice)

    // A notice disappears after a few seconds.
    LaunchedEffect(notice) {
        // The effect is keyed on notice, so a new notice cancels the running delay and gets the
        // full NOTICE_MS. Setting notice to null relaunches the effect, which then does nothing.
        if (notice != null) {
            delay(NOTICE_MS)
            notice = null
        }
    }

    // Both filters read the same list, so each available row ends up in exactly one of boats or
    // launches. While available is still null, both lists are empty.
    val boats = available.orEmpty().filterNot { Equipment.isLaunch(it) }
    val launches = available.orEmpty().filter { Equipment.isLaunch(it) }
    val out = onWater.orEmpty()
    // A new BoatItemContent is built on every recomposition. It is handed the MutableState holder
    // itself, not its value, so it shares the same sheet state the grid tiles write to.
    val onWaterItem = BoatItemContent(
        items = out,
        onEndTrip = { row -> onActiveBoatTap(row.entry_id) },
        actionSheetBoatId = actionSheetBoatId,
    )
    // A boat claimed elsewhere, or one with any open damage, only sets askBoat, which shows
    // StartAnywayDialog. Every other boat starts its trip at once. Example: an unclaimed boat with
    // open_damage_count 2 opens the dialog with the damage text for 2.
    val tapAvailable: (Boats) -> Unit = { boat ->
        if (boat.id in claimed || boat.open_damage_count > 0) askBoat = boat else onBoatTap(boat.id)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // A null club name from the model shows as an empty title.
        Header(
            clubName = clubName?.asString().orEmpty(),
            logo = logo,
            syncState = syncState,
            syncing = syncing,
            adminAvailable = adminAvailable,
            onForceSync = {
                model.forceSync()
                notice = KioskNotice(startedNotice, WhrfColors.statusInfo)
            },
            onAdminTap = onAdminTap,
        )
        // A notice without its own accent falls back to the info colour.
        notice?.let { NoticeLine(it.text, it.accent ?: WhrfColors.statusInfo) }
        // The Long count is narrowed to Int only to pick the plural form; the Long itself is the
        // format argument.
        if (rejected > 0L) {
            NoticeLine(
                pluralStringResource(Res.plurals.boats_rejected_writes_hint, rejected.toInt(), rejected),
                WhrfColors.statusCrit,
            )
        }
        // No skew line appears while skew is null or while skewTooLarge rejects it.
        skew?.takeIf { TripClock.skewTooLarge(it) }?.let {
            NoticeLine(
                stringResource(Res.string.boats_clock_skew_hint, TripClock.skewText(it).asString()),
                WhrfColors.statusWarn,
            )
        }

        // Adaptive columns fit as many 240 dp cells as the width allows. Example: 800 dp wide
        // minus 32 dp padding leaves 768, and (768 + 12) / (240 + 12) = 3 columns. weight(1f) lets
        // the grid take the height left between the header and notices above and NavRow below.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 240.dp),
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            section(Res.string.boats_available)
            // Three cases decide the empty line. While available is null, it shows not synced.
            // When nothing is available and nothing is on the water, it shows none, but only if
            // the sync state is Synced; otherwise it shows not synced. When nothing is available
            // but boats are out, it shows all on water. In every other case no line is shown.
            when {
                available == null || (boats.isEmpty() && launches.isEmpty() && out.isEmpty()) -> emptyLine(
                    if (available != null && syncState is SyncEngine.State.Synced) Res.string.boats_empty_none
                    else Res.string.boats_empty_not_synced,
                )
                boats.isEmpty() && launches.isEmpty() -> emptyLine(Res.string.boats_empty_all_on_water)
            }
            // Lazy grid keys must be unique across the whole grid. That means boat ids, launch
            // ids, "foreign" and the on-water entry ids must never collide.
            items(boats, key = { it.id }) { boat ->
                AvailableTile(boat, boat.id in claimed, { tapAvailable(boat) }, { actionSheetBoatId.value = boat.id })
            }
            // The foreign tile is drawn in every state, including before the first load, so a
            // foreign trip can be started even with no synced boats.
            item(key = "foreign") {
                ForeignTile(onClick = { foreignDialog = true })
            }
            // With no launches, both the launches header and its items are left out.
            if (launches.isNotEmpty()) {
                section(Res.string.boats_launches)
                items(launches, key = { it.id }) { boat ->
                    AvailableTile(boat, boat.id in claimed, { tapAvailable(boat) }, { actionSheetBoatId.value = boat.id })
                }
            }
            // The on-water header is always shown, with its own empty line when no trip is out.
            section(Res.string.boats_on_water)
            if (out.isEmpty()) emptyLine(Res.string.boats_empty_on_water)
            // These items are indexed by position because BoatItemContent is invoked with the grid
            // scope and an index into out.
            items(out.size, key = { out[it].entry_id }) { index -> onWaterItem(this, index) }
        }

        // NavRow sits below the weighted grid, so it stays pinned at the bottom while the grid
        // scrolls.
        NavRow(
            clubworkEnabled = clubworkEnabled,
            onViewRecentTrips = onViewRecentTrips,
            onViewStatistik = onViewStatistik,
            onViewWanderfahrt = onViewWanderfahrt,
            onClubworkTap = onClubworkTap,
        )
    }

    // A foreign trip on the water has no boat id, so it opens no action sheet.
    actionSheetBoatId.value?.takeIf { it.isNotEmpty() }?.let { boatId ->
        ActionSheet(
            close = { actionSheetBoatId.value = null },
            onDamageReport = { onDamageReport(boatId) },
            onReservation = { onReservation(boatId) },
            onViewReservations = { onViewReservations(boatId) },
            onLateEntry = { onLateEntry(boatId) },
        )
    }
    // inUse is recomputed from the current claimed set on each recomposition. If a claim appears
    // or clears while the dialog is open, its title, body and button text follow. onStart clears
    // askBoat before navigating.
    askBoat?.let { boat ->
        StartAnywayDialog(
            boat = boat,
            inUse = boat.id in claimed,
            onStart = {
                askBoat = null
                onBoatTap(boat.id)
            },
            onCancel = { askBoat = null },
        )
    }
    // Closing the dialog removes it from composition, so its typed fields start empty the next
    // time it opens.
    if (foreignDialog) {
        ForeignBoatDialog(
            onContinue = { name, boatClass ->
                foreignDialog = false
                onForeignSlotTap(name, boatClass)
            },
            onCancel = { foreignDialog = false },
        )
    }
}

/**
 * This is how long a transient notice stays visible, in milliseconds (4 seconds).
 */
private const val NOTICE_MS = 4_000L

/**
 * The header takes a full-width item whose span is maxLineSpan, so it always starts a new grid row
 * whatever the column count.
 */
private fun LazyGridScope.section(title: org.jetbrains.compose.resources.StringResource) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        Text(
            stringResource(title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = WhrfColors.textSecondary,
        )
    }
}

/**
 * The empty line also spans the full width, so it never sits beside a tile.
 */
private fun LazyGridScope.emptyLine(text: org.jetbrains.compose.resources.StringResource) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        Text(
            stringResource(text),
            style = MaterialTheme.typography.bodyMedium,
            color = WhrfColors.textMuted,
        )
    }
}

/**
 * The header row holds, in order, the optional logo, the weighted club name, the sync chip, the
 * force-sync button and, if allowed, the admin button.
 */
@Composable
private fun Header(
    clubName: String,
    logo: ByteArray?,
    syncState: SyncEngine.State?,
    syncing: Boolean,
    adminAvailable: Boolean,
    onForceSync: () -> Unit,
    onAdminTap: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Bytes that do not decode show no logo.
        val bitmap = remember(logo) {
            // Decoding reruns only when the logo array reference changes. A decode that throws and
            // one that returns null both end up as no image.
            logo?.let { runCatching { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }.getOrNull() }
        }
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = stringResource(Res.string.boats_club_logo),
                modifier = Modifier.size(40.dp),
            )
        }
        Text(
            clubName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        SyncChip(syncState, syncing)
        // The button is disabled while a sync is running, so repeated taps cannot queue more
        // force-syncs.
        OutlinedButton(
            onClick = onForceSync,
            enabled = !syncing,
            shape = WhrfShape.control,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) { Text(stringResource(Res.string.sync_start_action)) }
        if (adminAvailable) {
            OutlinedButton(
                onClick = onAdminTap,
                shape = WhrfShape.control,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) { Text(stringResource(Res.string.boats_open_admin)) }
        }
    }
}

/**
 * A running sync overrides every state. A null state reads the same as Connecting.
 */
@Composable
private fun SyncChip(state: SyncEngine.State?, syncing: Boolean) {
    // The inner when covers every state case, and each maps to a label and a colour. Example:
    // Pending gives the pending text in warn colour, and Revoked gives the revoked text in crit
    // colour.
    val (label, color) = when {
        syncing -> stringResource(Res.string.sync_state_syncing) to WhrfColors.statusInfo
        else -> when (state) {
            null, SyncEngine.State.Connecting ->
                stringResource(Res.string.sync_state_connecting) to WhrfColors.statusMute
            SyncEngine.State.Synced -> stringResource(Res.string.sync_state_synced) to WhrfColors.statusGood
            is SyncEngine.State.Pending ->
                stringResource(Res.string.sync_state_pending) to WhrfColors.statusWarn
            SyncEngine.State.Offline -> stringResource(Res.string.sync_state_offline) to WhrfColors.statusMute
            SyncEngine.State.NotProvisioned ->
                stringResource(Res.string.sync_state_not_provisioned) to WhrfColors.statusMute
            is SyncEngine.State.IncompatibleServer, SyncEngine.State.Outdated ->
                stringResource(Res.string.sync_state_update_needed) to WhrfColors.statusCrit
            SyncEngine.State.Revoked -> stringResource(Res.string.sync_state_revoked) to WhrfColors.statusCrit
            is SyncEngine.State.Failing -> stringResource(Res.string.sync_state_failing) to WhrfColors.statusCrit
        }
    }
    Text(
        label,
        style = MaterialTheme.typography.labelLarge,
        color = WhrfColors.chipTextFor(color),
        modifier = Modifier
            .clip(WhrfShape.control)
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/**
 * The first padding makes a 16 dp side margin outside the tinted box. The clip, background and
 * border draw the box, and the last 12 dp padding insets the text inside it.
 */
@Composable
private fun NoticeLine(text: String, accent: androidx.compose.ui.graphics.Color) {
    Text(
        text,
        style = MaterialTheme.typography.bodyMedium,
        color = WhrfColors.chipTextFor(accent),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(WhrfShape.container)
            .background(accent.copy(alpha = 0.12f))
            .border(1.dp, accent.copy(alpha = 0.4f), WhrfShape.container)
            .padding(12.dp),
    )
}

/** An available boat: status, crew weight band and the next reservation. */
@Composable
private fun AvailableTile(boat: Boats, inUse: Boolean, onClick: () -> Unit, onAction: () -> Unit) {
    // A launch shows the launch class label instead of the class derived from boat_class and
    // boat_kind.
    val launch = Equipment.isLaunch(boat)
    val damages = boat.open_damage_count
    val critical = boat.open_damage_max_severity == DamagesRepository.Severity.CRITICAL.wire
    // The checks run in order: a claim wins over damage, and critical damage wins over other
    // damage. Example: a claimed boat with critical damage gets the warn accent, the in-use status
    // and the in-use subtitle.
    val accent = when {
        inUse -> WhrfColors.statusWarn
        damages > 0 && critical -> WhrfColors.statusCrit
        damages > 0 -> WhrfColors.statusWarn
        else -> WhrfColors.statusGood
    }
    // Blank weight strings count as missing. The caption shows a range, only min, only max, or
    // nothing, and the values pass through as the stored strings.
    val min = boat.crew_weight_min_kg?.takeIf { it.isNotBlank() }
    val max = boat.crew_weight_max_kg?.takeIf { it.isNotBlank() }
    BoatTile(
        name = boat.name,
        boatClass = if (launch) stringResource(Res.string.launch_class_label)
        else BoatClassUtil.displayClass(boat.boat_class, boat.boat_kind),
        accent = accent,
        statusLabel = when {
            inUse -> stringResource(Res.string.boats_chip_in_use)
            // As with the rejected count, the Long is narrowed only to choose the plural form.
            damages > 0 -> pluralStringResource(Res.plurals.boats_chip_damage, damages.toInt(), damages)
            else -> stringResource(Res.string.boats_available)
        },
        caption = when {
            min != null && max != null -> stringResource(Res.string.boats_crew_weight_range, min, max)
            min != null -> stringResource(Res.string.boats_crew_weight_min, min)
            max != null -> stringResource(Res.string.boats_crew_weight_max, max)
            else -> ""
        },
        statusSubLabel = when {
            // When the boat is not claimed, the sub-label is the formatted next reservation. With
            // no reservation it is null, and BoatTile then shows no sub-label line.
            inUse -> stringResource(Res.string.boats_in_use_subtitle)
            else -> boat.next_reservation_at?.let { DateTimeFormat.reservationText(it).asString() }
        },
        flags = emptyList(),
        onClick = onClick,
        onAction = onAction,
    )
}

/**
 * The foreign tile has a strong border but no background fill, and tapping it only opens
 * ForeignBoatDialog.
 */
@Composable
private fun ForeignTile(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.container)
            .border(1.dp, WhrfColors.borderStrong, WhrfShape.container)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(Res.string.boats_foreign_tile_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = stringResource(Res.string.boats_foreign_tile_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The first three buttons are always shown; the clubwork button is added only when enabled.
 */
@Composable
private fun NavRow(
    clubworkEnabled: Boolean,
    onViewRecentTrips: () -> Unit,
    onViewStatistik: () -> Unit,
    onViewWanderfahrt: () -> Unit,
    onClubworkTap: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        NavButton(Res.string.boats_nav_recent, onViewRecentTrips)
        NavButton(Res.string.boats_nav_stats, onViewStatistik)
        NavButton(Res.string.boats_nav_tours, onViewWanderfahrt)
        // When clubwork is disabled the row has three buttons, and a fourth is added only when the
        // flag is true.
        if (clubworkEnabled) NavButton(Res.string.boats_nav_clubwork, onClubworkTap)
    }
}

@Composable
private fun NavButton(label: org.jetbrains.compose.resources.StringResource, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        shape = WhrfShape.control,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) { Text(stringResource(label), style = MaterialTheme.typography.labelLarge) }
}

@Composable
private fun ActionSheet(
    close: () -> Unit,
    onDamageReport: () -> Unit,
    onReservation: () -> Unit,
    onViewReservations: () -> Unit,
    onLateEntry: () -> Unit,
) {
    // Each action closes the sheet before it navigates.
    val action: (() -> Unit) -> () -> Unit = { go -> { close(); go() } }
    // The confirm slot is empty, so the only ways out are a sheet action, the cancel button or
    // dismissing the dialog, and each one calls close.
    AlertDialog(
        onDismissRequest = close,
        title = { Text(stringResource(Res.string.boats_action_sheet_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // close runs first and clears the sheet's boat id, so the sheet is gone before the
                // callback navigates away.
                SheetButton(Res.string.boats_action_report_damage, action(onDamageReport))
                SheetButton(Res.string.boats_action_reserve, action(onReservation))
                SheetButton(Res.string.boats_action_show_reservations, action(onViewReservations))
                SheetButton(Res.string.boats_action_late_entry, action(onLateEntry))
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = close) { Text(stringResource(Res.string.boats_cancel)) } },
    )
}

@Composable
private fun SheetButton(label: org.jetbrains.compose.resources.StringResource, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = WhrfShape.control,
        contentPadding = PaddingValues(vertical = 12.dp),
    ) { Text(stringResource(label), style = MaterialTheme.typography.labelLarge) }
}

/** Asks before a trip on a boat that is claimed on another kiosk or has open damage. */
@Composable
private fun StartAnywayDialog(boat: Boats, inUse: Boolean, onStart: () -> Unit, onCancel: () -> Unit) {
    // The claim check wins over damage for the title, body and button text. A damaged boat's body
    // is a plural on open_damage_count.
    val damages = boat.open_damage_count
    AlertDialog(
        onDismissRequest = onCancel,
        title = {
            Text(
                stringResource(if (inUse) Res.string.boats_in_use_elsewhere else Res.string.boats_damage_reported),
            )
        },
        text = {
            Text(
                if (inUse) stringResource(Res.string.boats_in_use_notice)
                else pluralStringResource(Res.plurals.boats_damaged_confirm_body, damages.toInt(), damages),
            )
        },
        confirmButton = {
            Button(onClick = onStart, shape = WhrfShape.control) {
                Text(
                    stringResource(if (inUse) Res.string.boats_start_anyway else Res.string.boats_continue),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(Res.string.boats_cancel)) }
        },
    )
}

/** Name and class of a boat from another club; the class sets the seats. */
@Composable
private fun ForeignBoatDialog(onContinue: (name: String, boatClass: String) -> Unit, onCancel: () -> Unit) {
    // This state lives only while the dialog is in composition, so each opening starts with empty
    // fields.
    var name by remember { mutableStateOf("") }
    var boatClass by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(stringResource(Res.string.boats_foreign_dialog_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Typed text is stored as entered; it is trimmed only when Continue is pressed.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(Res.string.boats_foreign_name_label)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = boatClass,
                    onValueChange = { boatClass = it },
                    label = { Text(stringResource(Res.string.boats_foreign_class_label)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        confirmButton = {
            Button(
                onClick = { onContinue(name.trim(), boatClass.trim()) },
                enabled = name.isNotBlank(),
                shape = WhrfShape.control,
            ) { Text(stringResource(Res.string.boats_continue)) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(Res.string.boats_close_dialog)) }
        },
    )
}
