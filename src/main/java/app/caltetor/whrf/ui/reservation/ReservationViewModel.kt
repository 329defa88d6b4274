/*
 * Books a boat for a picked member by keeping the form inputs in StateFlows and running a submit
 * path that first checks qualification rules, then saves the reservation on a background scope and
 * asks the sync engine to push. Blocking results stop submit in QualificationBlocked. Warnings
 * pause it in QualificationWarning until bookAnyway() sets the confirmation flag and submits
 * again. selectMember clears that flag. The scope lives until dispose() cancels it, which also
 * ends the eager members collection.
 */
package app.caltetor.whrf.ui.reservation

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.QualificationRules
import app.caltetor.whrf.data.QualificationStore
import app.caltetor.whrf.data.ReservationsRepository
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.booking_error_boat_not_found
import app.caltetor.whrf.resources.booking_error_member_missing
import app.caltetor.whrf.resources.booking_error_save_failed
import app.caltetor.whrf.resources.booking_unknown_error
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText
import app.caltetor.whrf.ui.trip.QualificationIssue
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
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant

/**
 * Reserve a boat for a member: the reservation is written locally and the sync engine is
 * asked to push.
 */
class ReservationViewModel(
    val boatId: String,
    boatsRepository: BoatsRepository,
    private val membersRepository: MembersRepository,
    private val reservationsRepository: ReservationsRepository,
    private val syncEngine: SyncEngine,
    private val qualifications: QualificationStore? = null,
    private val now: () -> Instant = { Clock.System.now() },
) {
    // Looked up once at construction; submit reports the not-found error whenever this is null.
    val boat = boatsRepository.byId(boatId)

    // With the SupervisorJob, a failed child coroutine does not cancel the scope, so later saves
    // and the members collection keep running.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state = _state.asStateFlow()

    // Eagerly starts collecting at construction, so the list is empty until the repository first
    // emits.
    val members: StateFlow<List<Members>> = membersRepository.activeMembers()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    private val _selectedMemberId = MutableStateFlow<String?>(null)
    val selectedMemberId = _selectedMemberId.asStateFlow()

    private val _durationHours = MutableStateFlow(2)
    val durationHours = _durationHours.asStateFlow()

    private val _notes = MutableStateFlow("")
    val notes = _notes.asStateFlow()

    /** Set once the user has confirmed the qualification warnings via [bookAnyway]. */
    private var qualificationConfirmed = false

    // Call when the screen goes away; afterwards launched saves and the members flow stop.
    fun dispose() = scope.cancel()

    fun selectMember(id: String?) {
        _selectedMemberId.value = id
        // A fresh pick re-checks from scratch.
        qualificationConfirmed = false
    }
    // Values are clamped to 1 to 12 hours, e.g. 0 becomes 1 and 20 becomes 12.
    fun setDurationHours(hours: Int) { _durationHours.value = hours.coerceIn(1, 12) }
    // Notes are cut to their first 2,000 characters.
    fun setNotes(value: String) { _notes.value = value.take(2_000) }

    fun bookAnyway() {
        // Only acts while warnings are on screen, so a stray call cannot confirm checks the user
        // never saw.
        if (_state.value !is UiState.QualificationWarning) return
        qualificationConfirmed = true
        _state.value = UiState.Idle
        submit()
    }

    fun dismissQualification() { _state.value = UiState.Idle }

    fun submit() {
        // Loading is set synchronously before the save launches, so a second tap during the save
        // returns here.
        if (_state.value is UiState.Loading) return
        val memberId = _selectedMemberId.value
        val b = boat
        if (b == null) {
            _state.value = UiState.Error(uiText(Res.string.booking_error_boat_not_found))
            return
        }
        if (memberId.isNullOrBlank()) {
            _state.value = UiState.Error(uiText(Res.string.booking_error_member_missing))
            return
        }
        // The reservation starts at the moment of submit, and the qualification date is taken from
        // this same instant.
        val startInstant = now()
        // Members on the booking exemption list skip the blocking checks; those checks are
        // then shown as warnings instead.
        val results = qualificationResults(b, memberId, startInstant)
        val exemptions = qualifications?.current()?.bookingExemptUserIds ?: emptySet()
        val memberExempt = memberId in exemptions
        // For an exempt member, blocking results are moved to the warnings below. An exempt member
        // with one blocking result and no warnings therefore gets a one-item warning instead of a
        // hard stop.
        val blocks = if (memberExempt) emptyList() else QualificationRules.blocking(results)
        if (blocks.isNotEmpty()) {
            _state.value = UiState.QualificationBlocked(issuesOf(blocks))
            return
        }
        val warnings = QualificationRules.warnings(results) +
            if (memberExempt) QualificationRules.blocking(results) else emptyList()
        // Once confirmed, the same warnings are recomputed but no longer stop the save.
        if (warnings.isNotEmpty() && !qualificationConfirmed) {
            _state.value = UiState.QualificationWarning(issuesOf(warnings))
            return
        }
        _state.value = UiState.Loading
        val start = startInstant.toString()
        // Both ends are ISO-8601 strings from Instant.toString. With the default of 2 hours, a
        // 10:00Z start gives a 12:00Z end.
        val end = startInstant.plus(_durationHours.value.hours).toString()
        scope.launch {
            try {
                // Whitespace-only notes are stored as null rather than as an empty string.
                val notesValue = _notes.value.trim().ifEmpty { null }
                reservationsRepository.reserve(
                    equipmentId = boatId,
                    bookedByUserId = memberId,
                    startAt = start,
                    endAt = end,
                    notes = notesValue,
                )
                // The push is requested only after the local write succeeds. If reserve throws, no
                // sync is requested.
                syncEngine.requestPush()
                syncEngine.refreshState()
                _state.value = UiState.Success
            } catch (e: Throwable) {
                // Shows the exception's message, or the generic unknown-error text when the
                // message is null.
                _state.value = UiState.Error(uiText(
                    Res.string.booking_error_save_failed,
                    e.message ?: uiText(Res.string.booking_unknown_error),
                ))
            }
        }
    }

    /** No rules loaded yet → no results (fail-open). */
    private fun qualificationResults(
        b: Boats, memberId: String, startAt: Instant,
    ): List<QualificationRules.Result> {
        // Without a loaded rule set the result list is empty, so submit neither blocks nor warns.
        val rules = qualifications?.current() ?: return emptyList()
        val facts = QualificationRules.Facts(
            boatId = b.id,
            boatClass = b.boat_class,
            boatKind = b.boat_kind,
        )
        return rules.evaluate(
            QualificationRules.BOOK_EQUIPMENT,
            listOf(QualificationRules.Subject(memberId, facts)),
            startAt.toLocalDateTime(TimeZone.UTC).date,
        )
    }

    // Member ids in the results are resolved to display names; an unknown id gives a null name.
    private fun issuesOf(results: List<QualificationRules.Result>): List<QualificationIssue> =
        QualificationIssue.from(results) { id -> membersRepository.byId(id)?.display_name }

    // Transitions: Idle → Loading → Success or Error, or Idle → QualificationBlocked or
    // QualificationWarning without saving.
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class Error(val message: UiText) : UiState()
        /** Blocking qualification failures — a hard stop. */
        data class QualificationBlocked(val issues: List<QualificationIssue>) : UiState()
        /** Warnings awaiting confirmation. */
        data class QualificationWarning(val issues: List<QualificationIssue>) : UiState()
    }
}
