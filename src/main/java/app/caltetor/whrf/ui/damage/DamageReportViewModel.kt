package app.caltetor.whrf.ui.damage

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.EquipmentRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.ReportableItem
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.damage_error_boat_not_found
import app.caltetor.whrf.resources.damage_error_save_failed
import app.caltetor.whrf.resources.damage_unknown_error
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.downscaleToJpeg
import app.caltetor.whrf.ui.uiText
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backend for the damage-report sheet under [boatId].
 *
 * On top of the usual form state it holds the catalogue of reportable items
 * for the item picker, the list of active members for the reporter
 * autocomplete, a free-text reporter, and the submit flow via
 * [DamagesRepository].
 */
class DamageReportViewModel(
    val boatId: String,
    boatsRepository: BoatsRepository,
    equipmentRepository: EquipmentRepository,
    membersRepository: MembersRepository,
    private val damagesRepository: DamagesRepository,
    private val syncEngine: SyncEngine?,
    now: () -> Instant = { Clock.System.now() },
    downscale: (ByteArray) -> ByteArray? = { downscaleToJpeg(it) },
) {
    /** The boat the report starts from; null when no boat has [boatId]. */
    val boat: Boats? = boatsRepository.byId(boatId)

    // SupervisorJob keeps one failed child, such as a catalogue flow or a submit, from cancelling
    // the scope and the other coroutines in it.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The draft; pre-seeded with [boat] when it exists. */
    val form = DamageForm(
        scope = scope,
        occurredAt = now(),
        now = now,
        downscale = downscale,
    ).apply { boat?.let { addItem(it) } }

    /** The catalogue of reportable items offered by the item picker. */
    val catalog: StateFlow<List<ReportableItem>> =
        ReportableItem.catalog(boatsRepository, equipmentRepository)
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Active members offered by the reporter autocomplete. */
    val members: StateFlow<List<Members>> =
        membersRepository.activeMembers()
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    // Reporter autocomplete state: the text is what's shown, the id is what's
    // filed. Editing the text clears the id; picking a member sets both.
    private val _reporterText = MutableStateFlow("")
    val reporterText: StateFlow<String> = _reporterText.asStateFlow()
    private val _reporterId = MutableStateFlow<String?>(null)
    val reporterId: StateFlow<String?> = _reporterId.asStateFlow()

    fun setReporterText(value: String) {
        _reporterText.value = value
        _reporterId.value = null
    }

    fun pickReporter(member: Members) {
        _reporterText.value = member.display_name
        _reporterId.value = member.id
    }

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class Error(val message: UiText) : UiState()
    }

    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = _state.asStateFlow()

    /** Cancels the scope and everything launched in it. */
    fun dispose() {
        // The view model can't be used after this, because a launch in a cancelled scope never
        // starts.
        scope.cancel()
    }

    fun submit() {
        // A submit while one is already saving is ignored, so a double tap can't file the incident
        // twice.
        if (_state.value == UiState.Loading) return
        // Without the boat there is no seeded item, so this fails before the form is checked.
        if (boat == null) {
            _state.value = UiState.Error(uiText(Res.string.damage_error_boat_not_found))
            return
        }
        val error = form.check()
        if (error != null) {
            _state.value = UiState.Error(error)
            return
        }
        // Set before launching, so a call that arrives while the save runs stops at the Loading
        // guard above.
        _state.value = UiState.Loading
        scope.launch {
            try {
                // The reporter id is read at save time. It is null when the reporter text was
                // typed rather than picked from members.
                val (incident, items) = form.build(_reporterId.value, null)
                damagesRepository.reportIncident(incident, items)
                // Ask the sync engine to push, then refresh its state.
                syncEngine?.requestPush()
                syncEngine?.refreshState()
                _state.value = UiState.Success
            } catch (t: Throwable) {
                // An exception with no message shows the generic unknown-error text instead.
                _state.value = UiState.Error(
                    uiText(
                        Res.string.damage_error_save_failed,
                        t.message ?: uiText(Res.string.damage_unknown_error),
                    ),
                )
            }
        }
    }
}
