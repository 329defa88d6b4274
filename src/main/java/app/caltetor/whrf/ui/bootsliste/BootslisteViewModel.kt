package app.caltetor.whrf.ui.bootsliste

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.FailedWritesRepository
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.db.SelectBoatsOnWater
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.boats_club_name_fallback
import app.caltetor.whrf.sync.BoatPresenceStore
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.asUiText
import app.caltetor.whrf.ui.uiText
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Data for the boat list: boat queries, club settings and sync state,
 * plus the sync intent.
 */
class BootslisteViewModel(
    boatsRepository: BoatsRepository,
    private val syncEngine: SyncEngine,
    presence: BoatPresenceStore,
    settingsRepository: SettingsRepository,
    failedWrites: FailedWritesRepository,
) {
    /** Number of local writes the sync rejected. */
    val rejectedWrites: Flow<Long> = failedWrites.rejectedCount()

    /** Server↔device clock skew. */
    val clockSkew: StateFlow<Duration?> = syncEngine.clockSkew

    /**
     * A null list is distinct from an empty one, so consumers must handle both.
     */
    val available: Flow<List<Boats>?> = boatsRepository.available()

    val onWater: Flow<List<SelectBoatsOnWater>?> = boatsRepository.onWater()

    /**
     * Nullable, so consumers need a case for a null state.
     */
    val syncState: StateFlow<SyncEngine.State?> = syncEngine.state

    /** True once an admin PIN is set. */
    val adminAvailable: Flow<Boolean> = settingsRepository.adminPinSet

    val clubworkEnabled: Flow<Boolean> = settingsRepository.clubworkEnabled

    // A missing organisation name falls back to the localized default.
    val clubName: Flow<UiText> = settingsRepository.orgName.map {
        // Only null falls back. An empty or blank name is passed through as it is.
        it?.asUiText() ?: uiText(Res.string.boats_club_name_fallback)
    }

    val clubLogoBytes: Flow<ByteArray?> = settingsRepository.orgLogoBytes

    val syncing: StateFlow<Boolean> = syncEngine.syncing

    val claimedBoats: StateFlow<Set<String>> = presence.claimed

    fun forceSync() {
        // This view model adds no throttling, so each call, including repeated taps, reaches the
        // engine's full sync.
        syncEngine.forceFullSync()
    }
}
