package app.caltetor.whrf.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import app.caltetor.whrf.pod.PodCoordinator
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.app_window_title
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.sync.TrackUploader
import app.caltetor.whrf.ui.admin.AdminScreen
import app.caltetor.whrf.ui.bootsliste.BootslisteScreen
import app.caltetor.whrf.ui.clubwork.ClubworkScreen
import app.caltetor.whrf.ui.damage.DamageReportScreen
import app.caltetor.whrf.ui.provisioning.ProvisioningScreen
import app.caltetor.whrf.ui.recent.RecentTripsScreen
import app.caltetor.whrf.ui.reservation.ReservationListScreen
import app.caltetor.whrf.ui.reservation.ReservationScreen
import app.caltetor.whrf.ui.stats.StatistikScreen
import app.caltetor.whrf.ui.theme.WhrfTheme
import app.caltetor.whrf.ui.trip.EndTripScreen
import app.caltetor.whrf.ui.trip.StartTripScreen
import app.caltetor.whrf.ui.wanderfahrt.WanderfahrtScreen

/**
 * Top-level app composable, driven by the [SyncEngine]:
 *
 *  1. Outdated app build → [AppOutdatedScreen]
 *  2. NotProvisioned / revoked → [ProvisioningScreen]
 *  3. Otherwise → alert strip + kiosk router (Bootsliste and sub-screens)
 */
@Composable
fun WhrfApp() {
    val engine = org.koin.compose.koinInject<SyncEngine>()
    // Keyed on the engine instance, so start() runs once per instance rather than on every
    // recomposition.
    LaunchedEffect(engine) { engine.start() }
    val state by engine.state.collectAsState()
    val revoked by engine.revoked.collectAsState()
    val outdated by engine.outdated.collectAsState()

    val storage = org.koin.compose.koinInject<app.caltetor.whrf.data.SecureStorage>()
    val revocation = org.koin.compose.koinInject<app.caltetor.whrf.sync.DeviceRevocation>()
    // The retry coroutine is bound to this composition and is cancelled if WhrfApp leaves it.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // Current screen, a sealed class — no navigation library needed for a
    // single flat flow. Only meaningful when we're rendering the provisioned
    // path; reset to Home whenever we cross back into it.
    var screen by remember { mutableStateOf<Screen>(Screen.Home) }

    // Read outside AnimatedContent so transitionSpec sees the current setting on each routing
    // change.
    val reduceMotion = rememberReduceMotion()

    WhrfTheme {
        // Version floor: if the app build is marked outdated we show a
        // dedicated screen instead of sync or provisioning. Retry re-checks
        // the outdated state via the device revocation service.
        if (outdated) {
            // The provisioned flag and pending count are read while composing this screen. Retry
            // only re-checks the outdated state.
            AppOutdatedScreen(
                provisioned = storage.isProvisioned(),
                pendingCount = engine.pendingCount(),
                onRetry = { scope.launch { revocation.retryOutdated() } },
            )
            // Nothing below composes while outdated. If the provisioned branch was showing, it
            // leaves composition, which cancels the pod coordinator and track uploader effects
            // until the flag clears.
            return@WhrfTheme
        }
        // Fade between provisioning and the main app, unless reduce-motion
        // is requested, in which case the switch is instant.
        val notProvisioned = state is SyncEngine.State.NotProvisioned || revoked
        // The content lambda gets its own notProvisioned value. During the fade both branches are
        // composed at once, and each must render from the value it was created with, not from the
        // outer one.
        AnimatedContent(
            targetState = notProvisioned,
            modifier = Modifier.imePadding(),
            transitionSpec = {
                if (reduceMotion) EnterTransition.None togetherWith ExitTransition.None
                else fadeIn() togetherWith fadeOut()
            },
            label = "WhrfApp routing",
        ) { notProvisioned ->
            if (notProvisioned) {
                // Reset screen whenever we fall back to provisioning so that
                // on re-provision the user lands on Home, not a stale deep screen.
                LaunchedEffect(Unit) { screen = Screen.Home }
                // A pending count is passed only for a revoked device. A plain unprovisioned
                // device always gets 0.
                ProvisioningScreen(
                    onProvisioned = { /* engine observer drives the switch */ },
                    disconnected = revoked,
                    unsynced = if (revoked) engine.pendingCount() else 0L,
                )
            } else {
                // Pod coordinator and track uploader run as long as we're
                // on the provisioned branch.
                val pods = org.koin.compose.koinInject<PodCoordinator>()
                // Keyed on the injected instance, so it is started once per entry into this
                // branch. The coroutine is cancelled when the branch leaves composition. On a
                // fade-out that happens only after the animation ends.
                LaunchedEffect(pods) { pods.start() }

                val uploader = org.koin.compose.koinInject<TrackUploader>()
                // run() lives in this effect's coroutine, so uploading stops when revocation, loss
                // of provisioning or the outdated screen takes this branch out of composition.
                LaunchedEffect(uploader) { uploader.run() }

                androidx.compose.foundation.layout.Column(
                    modifier = androidx.compose.ui.Modifier,
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start,
                ) {
                    // Global alert strip shown above the routed screen.
                    KioskAlertStrip()
                    // Screen state is held in WhrfApp, outside AnimatedContent, so it survives the
                    // provisioning fade. That is why the provisioning branch resets it explicitly.
                    KioskRouter(
                        screen = screen,
                        onNavigate = { screen = it },
                    )
                }
            }
        }
    }
}

/**
 * Simple kiosk router. Renders the given sealed [Screen] and turns on the
 * platform Back handler whenever we're not on the Bootsliste.
 */
@Composable
private fun KioskRouter(screen: Screen, onNavigate: (Screen) -> Unit) {
    // Disabled on Home, so there Back falls through to the platform's default handling instead of
    // being consumed.
    PlatformBackHandler(enabled = screen !is Screen.Home) {
        // When we're on a sub-screen, back always returns to Home
        onNavigate(Screen.Home)
    }

    // Screen is sealed, so this when must stay exhaustive. A new Screen subtype will not compile
    // until it gets a branch here.
    when (screen) {
        Screen.Home -> BootslisteScreen(
            onBoatTap = { boatId -> onNavigate(Screen.StartTrip(boatId)) },
            onForeignSlotTap = { name, boatClass ->
                onNavigate(Screen.StartTrip(boatId = "", foreignBoatName = name, foreignBoatClass = boatClass))
            },
            onActiveBoatTap = { entryId -> onNavigate(Screen.EndTrip(entryId)) },
            onDamageReport = { boatId -> onNavigate(Screen.ReportDamage(boatId)) },
            onReservation = { boatId -> onNavigate(Screen.MakeReservation(boatId)) },
            onViewReservations = { boatId -> onNavigate(Screen.ReservationList(boatId)) },
            onLateEntry = { boatId -> onNavigate(Screen.LateEntry(boatId)) },
            onViewRecentTrips = { onNavigate(Screen.RecentTrips) },
            onViewStatistik = { onNavigate(Screen.Statistik) },
            onViewWanderfahrt = { onNavigate(Screen.Wanderfahrt) },
            onAdminTap = { onNavigate(Screen.Admin) },
            onClubworkTap = { onNavigate(Screen.Clubwork) },
        )
        is Screen.StartTrip -> StartTripScreen(
            boatId = screen.boatId,
            onClose = { onNavigate(Screen.Home) },
            foreignBoatName = screen.foreignBoatName,
            foreignBoatClass = screen.foreignBoatClass,
        )
        is Screen.LateEntry -> StartTripScreen(
            boatId = screen.boatId,
            onClose = { onNavigate(Screen.Home) },
            lateEntry = true,
        )
        is Screen.EndTrip -> EndTripScreen(
            entryId = screen.entryId,
            onClose = { onNavigate(Screen.Home) },
            onAmend = { boatId, entryId -> onNavigate(Screen.AmendTrip(boatId, entryId)) },
        )
        is Screen.AmendTrip -> StartTripScreen(
            boatId = screen.boatId,
            onClose = { onNavigate(Screen.Home) },
            editEntryId = screen.entryId,
            adminUserId = screen.adminUserId,
        )
        is Screen.ReportDamage -> DamageReportScreen(
            boatId = screen.boatId,
            onClose = { onNavigate(Screen.Home) },
        )
        is Screen.MakeReservation -> ReservationScreen(
            boatId = screen.boatId,
            onClose = { onNavigate(Screen.Home) },
        )
        is Screen.ReservationList -> ReservationListScreen(
            boatId = screen.boatId,
            onClose = { onNavigate(Screen.Home) },
        )
        Screen.RecentTrips -> RecentTripsScreen(
            onBack = { onNavigate(Screen.Home) },
        )
        Screen.Statistik -> StatistikScreen(
            onClose = { onNavigate(Screen.Home) },
        )
        Screen.Wanderfahrt -> WanderfahrtScreen(
            onClose = { onNavigate(Screen.Home) },
        )
        Screen.Clubwork -> ClubworkScreen(
            onClose = { onNavigate(Screen.Home) },
        )
        // Only the admin path supplies adminUserId. An amend started from EndTrip uses the
        // two-argument AmendTrip.
        Screen.Admin -> AdminScreen(
            onBack = { onNavigate(Screen.Home) },
            onAmendTrip = { boatId, entryId, adminUserId ->
                onNavigate(Screen.AmendTrip(boatId, entryId, adminUserId))
            },
            onReportDamage = { boatId -> onNavigate(Screen.ReportDamage(boatId)) },
        )
    }
}

/** Localised window title. */
@Composable
fun whrfWindowTitle(): String = stringResource(Res.string.app_window_title)
