package app.caltetor.whrf.ui.clubwork

import app.caltetor.whrf.data.ClubworkRepository
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.clubwork_error_description_missing
import app.caltetor.whrf.resources.clubwork_error_no_people
import app.caltetor.whrf.resources.clubwork_error_save_failed
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn
import kotlin.time.Clock

/**
 * Clubwork entry for a member or an admin.
 */
class ClubworkViewModel(
    private val clubwork: ClubworkRepository,
    private val requestPush: () -> Unit,
    private val today: () -> LocalDate = { Clock.System.todayIn(TimeZone.currentSystemDefault()) },
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    /** A row on the entry screen: a person and the hours credited to them. */
    data class Person(val userId: String, val name: String, val hoursTenths: Int)

    sealed class UiState {
        data object Editing : UiState()
        data object Saving : UiState()
        data class Saved(val count: Int) : UiState()
        data class Error(val message: UiText) : UiState()
    }

    private val _admin = MutableStateFlow<SettingsRepository.AdminIdentity?>(null)
    val admin: StateFlow<SettingsRepository.AdminIdentity?> = _admin.asStateFlow()

    private val _people = MutableStateFlow<List<Person>>(emptyList())
    val people: StateFlow<List<Person>> = _people.asStateFlow()

    private val _date = MutableStateFlow(today())
    val date: StateFlow<LocalDate> = _date.asStateFlow()

    private val _hoursTenths = MutableStateFlow(DEFAULT_HOURS_TENTHS)
    val hoursTenths: StateFlow<Int> = _hoursTenths.asStateFlow()

    private val _category = MutableStateFlow("")
    val category: StateFlow<String> = _category.asStateFlow()

    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description.asStateFlow()

    private val _state = MutableStateFlow<UiState>(UiState.Editing)
    val state: StateFlow<UiState> = _state.asStateFlow()

    /** Activity clock for the idle lock. */
    private var lastTouchMs: Long = nowMs()

    // Prune runs synchronously during construction.
    init {
        // Prune old entries on open; a failure here is ignored.
        runCatching { clubwork.prune() }
    }

    /** Selectable dates: today back through the entry window ([DAYS_BACK] earlier days). */
    fun dateChoices(): List<LocalDate> {
        val now = today()
        // With DAYS_BACK = 14 this yields 15 dates, today first, then each earlier day in turn.
        return (0..DAYS_BACK).map { now.minus(DatePeriod(days = it)) }
    }

    // region lifecycle

    /** Unlock for the given identity; a member starts on their own row. */
    fun unlock(admin: SettingsRepository.AdminIdentity) {
        _admin.value = admin
        // The identity is set before addPerson so its member-only check accepts the member's own
        // id. Clearing first drops rows left from a previous identity.
        if (!admin.isAdmin) {
            // A member can only ever be on their own row.
            _people.value = emptyList()
            addPerson(admin.userId, admin.name)
        }
        touch()
    }

    /** Lock again, clearing the sheet. */
    fun lock() {
        _admin.value = null
        _people.value = emptyList()
        _date.value = today()
        _hoursTenths.value = DEFAULT_HOURS_TENTHS
        _category.value = ""
        _description.value = ""
        _state.value = UiState.Editing
    }

    fun touch() {
        lastTouchMs = nowMs()
    }

    /** Lock if unlocked and idle past [IDLE_LOCK_MS]. Doesn't clobber a sheet that is saved. */
    fun lockIfIdle(): Boolean {
        if (_admin.value == null) return false
        // A Saved sheet never idle-locks, so the confirmation stays until lock() is called.
        if (_state.value is UiState.Saved) return false
        // With IDLE_LOCK_MS = 120_000, a sheet last touched at 10_000 locks once nowMs() reaches
        // 130_000.
        if (nowMs() - lastTouchMs < IDLE_LOCK_MS) return false
        lock()
        return true
    }

    // endregion

    // region people & fields

    fun addPerson(member: Members) = addPerson(member.id, member.display_name)

    fun addPerson(userId: String, name: String) {
        // A member may only add themselves; admins can add anyone.
        if (memberOnly() && userId != _admin.value?.userId) return
        clearError()
        _people.update { list ->
            if (list.any { it.userId == userId }) list else list + Person(userId, name, _hoursTenths.value)
        }
    }

    fun removePerson(userId: String) {
        if (memberOnly()) return // a member stays on their own row
        _people.update { list -> list.filterNot { it.userId == userId } }
    }

    /** True when unlocked by a member who is not an admin. */
    private fun memberOnly(): Boolean = _admin.value?.isAdmin == false

    /** Apply the same hours to everyone (the global stepper). */
    fun setHours(tenths: Int) {
        val clamped = clampHours(tenths)
        _hoursTenths.value = clamped
        // The global stepper overwrites every per-row value, including ones set through
        // setHoursFor.
        _people.update { list -> list.map { it.copy(hoursTenths = clamped) } }
    }

    /** Set one person's hours (the per-row stepper). */
    fun setHoursFor(userId: String, tenths: Int) {
        val clamped = clampHours(tenths)
        _people.update { list ->
            list.map { if (it.userId == userId) it.copy(hoursTenths = clamped) else it }
        }
    }

    fun setDate(date: LocalDate) {
        // The window is recomputed from today() on each call, so a date chosen before midnight can
        // fall outside it.
        if (date in dateChoices()) _date.value = date // only dates inside the allowed window
    }

    fun setCategory(value: String) {
        // Longer input is cut to the first 100 characters rather than rejected.
        _category.value = value.take(MAX_CATEGORY)
    }

    fun setDescription(value: String) {
        clearError()
        _description.value = value.take(MAX_DESCRIPTION)
    }

    private fun clearError() {
        if (_state.value is UiState.Error) _state.value = UiState.Editing
    }

    // endregion

    // region submit

    /** One submission at a time. Stores locally, then signals sync. */
    fun submit() {
        val admin = _admin.value ?: return
        // Saved also blocks resubmission, so a finished sheet cannot be stored twice before it is
        // cleared.
        if (_state.value == UiState.Saving || _state.value is UiState.Saved) return

        val people = _people.value
        // The trimmed text is what gets stored, so a whitespace-only description counts as
        // missing.
        val description = _description.value.trim()
        if (people.isEmpty()) {
            _state.value = UiState.Error(uiText(Res.string.clubwork_error_no_people)); return
        }
        if (description.isEmpty()) {
            _state.value = UiState.Error(uiText(Res.string.clubwork_error_description_missing)); return
        }

        _state.value = UiState.Saving
        // Saving is overwritten before this function returns, because the repository call blocks.
        // The guard above only rejects a repeat submit while Saved, which lasts until lock() runs.
        _state.value = try {
            // A member may only log themselves; drop any row that isn't them (defense in depth).
            val lines = people
                .filter { admin.isAdmin || it.userId == admin.userId }
                .map { ClubworkRepository.Line(it.userId, it.hoursTenths) }
            clubwork.submit(
                lines,
                _date.value.toString(),
                _category.value,
                description,
                admin.userId,
                admin.isAdmin,
            )
            // Sync is requested only after the local store succeeded; if submit throws, no push is
            // requested.
            requestPush()
            UiState.Saved(people.size)
        } catch (e: Throwable) {
            // Any Throwable becomes an Error state; a null message is passed as an empty string.
            UiState.Error(uiText(Res.string.clubwork_error_save_failed, e.message ?: ""))
        }
    }

    // endregion

    companion object {
        /** Entry window: today plus this many earlier days. */
        const val DAYS_BACK = 14

        /** Auto-lock after this long untouched (while unlocked). */
        const val IDLE_LOCK_MS = 120_000L

        /** Display time of the saved state. */
        const val SAVED_RETURN_MS = 5_000L

        private const val MAX_CATEGORY = 100
        private const val MAX_DESCRIPTION = 500

        /** Stepper, in tenths of an hour. Defaults to 2.0 hours. */
        const val DEFAULT_HOURS_TENTHS = 20
        /**
         * 5 tenths is 0.5 h, and 120 tenths is 12.0 h.
         */
        const val STEP_TENTHS = 5
        const val MIN_HOURS_TENTHS = 5
        const val MAX_HOURS_TENTHS = 120

        /**
         * This clamps without snapping to the step: 3 becomes 5, 130 becomes 120, and 7 stays 7.
         */
        fun clampHours(tenths: Int): Int = tenths.coerceIn(MIN_HOURS_TENTHS, MAX_HOURS_TENTHS)
    }
}
