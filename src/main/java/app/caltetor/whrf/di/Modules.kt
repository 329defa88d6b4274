package app.caltetor.whrf.di

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.ClubworkRepository
import app.caltetor.whrf.data.CursorRepository
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.DestinationsRepository
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.EquipmentRepository
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.KioskPrefs
import app.caltetor.whrf.data.KioskTourBook
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.data.QualificationStore
import app.caltetor.whrf.data.ReservationsRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.data.SessionGroupRepository
import app.caltetor.whrf.data.SessionTypesRepository
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.data.TripSafetyStore
import app.caltetor.whrf.data.WatersRepository
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.net.SyncClient
import app.caltetor.whrf.net.createHttpClient
import app.caltetor.whrf.pod.NoPodLink
import app.caltetor.whrf.pod.PodCoordinator
import app.caltetor.whrf.pod.PodLink
import app.caltetor.whrf.pod.PodService
import app.caltetor.whrf.sync.BoatPresenceStore
import app.caltetor.whrf.sync.CatalogApplier
import app.caltetor.whrf.sync.DeviceRevocation
import app.caltetor.whrf.sync.KioskAlertStore
import app.caltetor.whrf.sync.PairingReset
import app.caltetor.whrf.sync.PullWorker
import app.caltetor.whrf.sync.PushWorker
import app.caltetor.whrf.sync.RealtimeClient
import app.caltetor.whrf.sync.RefusalHandler
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.sync.TrackUploader
import app.caltetor.whrf.ui.admin.AdminPinGate
import app.caltetor.whrf.ui.bootsliste.BootslisteViewModel
import app.caltetor.whrf.ui.clubwork.ClubworkViewModel
import app.caltetor.whrf.ui.damage.DamageReportViewModel
import app.caltetor.whrf.ui.provisioning.ProvisioningViewModel
import app.caltetor.whrf.ui.reservation.ReservationViewModel
import app.caltetor.whrf.ui.trip.EndTripViewModel
import app.caltetor.whrf.ui.trip.StartTripViewModel

import io.ktor.client.HttpClient

import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.dsl.module

/**
 * Shared Koin module: the HTTP and sync clients, the repositories, the sync
 * machinery and the view models.
 *
 * Platform-specific singletons (`WhrfDatabase`, `SecureStorage`,
 * `DeviceKeyStore`, [WhrfClientConfig]) are declared elsewhere; this module
 * only declares things whose construction doesn't vary by target.
 */
val sharedModule = module {
    single<HttpClient> { createHttpClient(get<WhrfClientConfig>().baseUrl) }
    // Building this does not build DeviceRevocation. The onForbidden lambda looks it up only when
    // the first server error arrives.
    single {
        SyncClient(
            get(),
            get<WhrfClientConfig>().baseUrl,
            deviceToken = { get<SecureStorage>().deviceToken },
            // Server errors are handed to the revocation watcher.
            onForbidden = { error, tokenUsed -> get<DeviceRevocation>().noteServerError(error, tokenUsed) },
        )
    }

    // Watches the realtime connect failures and the presented device token.
    single {
        // Reading connectFailures here builds the RealtimeClient as soon as this watcher is built.
        // The probe and the token lookups stay lambdas, so they run at each call.
        DeviceRevocation(
            connectFailures = get<RealtimeClient>().connectFailures,
            probe = MeLambda(this),
            currentToken = { get<SecureStorage>().deviceToken },
        )
    }

    // The domain repos. The write-capable ones also get the shared
    // `OutboxRepository` to enqueue their local writes.
    single { BoatsRepository(get(), get()) }
    single { EquipmentRepository(get()) }
    single { DestinationsRepository(get()) }
    single { WatersRepository(get()) }
    single { SessionTypesRepository(get()) }
    single { MembersRepository(get()) }
    // There is one instance for the process. PushWorker drains the same outbox that the
    // write-capable repositories enqueue into.
    single { OutboxRepository(get()) }
    single { CursorRepository(get()) }
    single { LogbookRepository(get(), get(), get()) }
    single { SessionGroupRepository(get(), get(), get()) }
    single { SettingsRepository(get()) }
    single { DamagesRepository(get(), get(), get()) }
    single { ClubworkRepository(get(), get(), get()) }
    single { ReservationsRepository(get(), get(), get()) }
    single { FailedWritesRepository(get()) }
    single { KioskPrefs(get()) }

    // The POD local store, scoped to the paired organization.
    single { PodRepository(get(), outbox = get(), organizationId = { get<SecureStorage>().organizationId }) }
    // The repository is resolved once and shared by the entry lambda and KioskTourBook. A
    // missing entry gives a null EntryRef. Any status other than "open" gives open = false.
    single {
        // `entry` reports whether a logbook entry exists and is still open.
        val logbook = get<LogbookRepository>()
        PodService(
            // The pod link is optional: without one, `NoPodLink` stands in.
            link = getOrNull<PodLink>() ?: NoPodLink,
            pods = get(),
            entry = { id -> logbook.byId(id)?.let { PodService.EntryRef(open = it.status == "open") } },
            nowMillis = { Clock.System.now().toEpochMilliseconds() },
            tours = KioskTourBook(
                db = get(),
                logbook = logbook,
                groups = get(),
            ),
        )
    }
    single {
        // SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
        // The scope lives as long as this singleton. Falling back to the same NoPodLink keeps it
        // consistent with PodService when no PodLink is bound.
        PodCoordinator(
            link = getOrNull<PodLink>() ?: NoPodLink,
            service = get(),
            pods = get(),
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
            nowMillis = { Clock.System.now().toEpochMilliseconds() },
            alerts = get<KioskAlertStore>(),
        )
    }
    single { TrackUploader(get(), get<SyncClient>()) }
    single { TripSafetyStore(get()) }
    single { QualificationStore(get()) }
    single { PairingReset(get()) }
    // The kiosk-admin PIN gate.
    single {
        // realtimeUp reads connected.value at each call, so the gate sees the current connection
        // state rather than the state at construction.
        AdminPinGate(
            settings = get(),
            prefs = get(),
            keys = get<DeviceKeyStore>(),
            pinCheck = PinCheckLambda(this),
            reportFailures = PinFailuresLambda(this),
            online = { get<RealtimeClient>().connected.value },
        )
    }
    // This one instance is shared with RealtimeClient, which fills it through presence.
    single { BoatPresenceStore() }
    // The kiosk alert console — one process-wide store.
    single { KioskAlertStore() }

    // This single applier is shared by PullWorker and RealtimeClient, so pulled and pushed-in
    // changes go through the same path.
    single {
        CatalogApplier(
            db = get(),
            boats = get(),
            destinations = get(),
            waters = get(),
            sessionTypes = get(),
            members = get(),
            logbook = get(),
            sessionGroups = get(),
            settings = get(),
            reservations = get(),
            tripSafety = get(),
            qualifications = get(),
            equipment = get(),
        )
    }
    single {
        PullWorker(
            syncClient = get(),
            catalogApplier = get(),
            logbook = get(),
            cursors = get(),
            storage = get(),
        )
    }
    single {
        PushWorker(
            syncClient = get<SyncClient>(),
            realtime = get<RealtimeClient>(),
            outbox = get(),
            storage = get(),
            failedWrites = get(),
            // The refusal handler listens to every push outcome.
            listener = get<RefusalHandler>(),
        )
    }
    // The pull request and the revocation watcher are resolved lazily.
    single {
        // Both lookups happen inside lambdas, so building this handler never forces PullWorker or
        // DeviceRevocation to exist. PushWorker can therefore take this handler eagerly.
        RefusalHandler(
            db = get(),
            cursors = get(),
            requestPull = { get<PullWorker>().request() },
            alerts = get(),
            revocation = { get<DeviceRevocation>() },
        )
    }
    single {
        // PullWorker is looked up on each reconnect, not at construction. Building this client
        // therefore does not require the pull side.
        RealtimeClient(
            httpClient = get(),
            baseUrl = get<WhrfClientConfig>().baseUrl,
            storage = get(),
            catalogApplier = get(),
            presence = get(),
            alerts = get(),
            onConnected = { get<PullWorker>().request() },
        )
    }
    single {
        SyncEngine(
            pullWorker = get(),
            pushWorker = get(),
            realtime = get(),
            outbox = get(),
            cursors = get(),
            storage = get(),
            db = get(),
            revocation = get(),
            keys = get(),
        )
    }

    // As a single, this view model and its state are shared by every screen that asks for it for
    // the rest of the process.
    single { ProvisioningViewModel(get(), get(), get(), get(), get(), get()) }
    // This is also a single, unlike the trip, damage and reservation view models below, which are
    // built fresh per request.
    single { BootslisteViewModel(get(), get(), get(), get(), get()) }
    // `boatId`, `editEntryId`, `foreignBoatName`, `foreignBoatClass` and `adminUserId` are
    // runtime parameters.
    factory { (boatId: String, editEntryId: String, foreignBoatName: String, foreignBoatClass: String, adminUserId: String) ->
        StartTripViewModel(
            boatId = boatId,
            boatsRepository = get(),
            destinationsRepository = get(),
            watersRepository = get(),
            sessionTypesRepository = get(),
            membersRepository = get(),
            sessionGroupRepository = get(),
            logbookRepository = get(),
            syncEngine = get(),
            editEntryId = editEntryId,
            foreignBoatName = foreignBoatName,
            foreignBoatClass = foreignBoatClass,
            reservationsRepository = get(),
            adminUserId = adminUserId,
            // A started trip is handed to the PodCoordinator.
            onTripStarted = TripStartedReference(get<PodCoordinator>()),
            tripSafety = get(),
            qualifications = get(),
        )
    }
    // The POD store is handed to the End Trip VM.
    factory { (logEntryId: String) -> EndTripViewModel(entryId = logEntryId, logbookRepository = get(), boatsRepository = get(), equipmentRepository = get(), destinationsRepository = get(), membersRepository = get(), damagesRepository = get(), syncEngine = get(), pods = get()) }
    // Enqueue-only at the entry point, so the VM requests a push afterwards.
    factory { val syncEngine = get<SyncEngine>(); ClubworkViewModel(clubwork = get(), requestPush = { syncEngine.requestPush() }) }
    // Koin destructures parameters by position, so the caller's parametersOf must pass exactly one
    // String, the boat id.
    factory { (boatId: String) -> DamageReportViewModel(boatId = boatId, boatsRepository = get(), equipmentRepository = get(), membersRepository = get(), damagesRepository = get(), syncEngine = get()) }
    // The boat id is the only positional parameter here.
    factory { (boatId: String) -> ReservationViewModel(boatId = boatId, boatsRepository = get(), membersRepository = get(), reservationsRepository = get(), syncEngine = get(), qualifications = get()) }
}
