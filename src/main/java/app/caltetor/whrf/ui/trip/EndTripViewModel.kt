package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.CancelWindow
import app.caltetor.whrf.data.CrewSlot
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.DestinationsRepository
import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.data.EquipmentRepository
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.PodRepository
import app.caltetor.whrf.data.ReportableItem
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.db.Logbook_entries
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.pod.PodTrack
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.end_error_arrival_before_start
import app.caltetor.whrf.resources.end_error_arrival_in_future
import app.caltetor.whrf.resources.end_error_arrival_invalid
import app.caltetor.whrf.resources.end_error_close_failed
import app.caltetor.whrf.resources.end_error_entry_not_found
import app.caltetor.whrf.resources.end_error_void_failed
import app.caltetor.whrf.resources.end_error_void_needs_admin
import app.caltetor.whrf.resources.end_seat_cox
import app.caltetor.whrf.resources.end_seat_driver
import app.caltetor.whrf.resources.end_seat_launch_passenger
import app.caltetor.whrf.resources.end_seat_passenger
import app.caltetor.whrf.resources.end_seat_position
import app.caltetor.whrf.resources.end_seat_stroke
import app.caltetor.whrf.resources.end_unknown_boat
import app.caltetor.whrf.resources.end_unknown_error
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.asUiText
import app.caltetor.whrf.ui.downscaleToJpeg
import app.caltetor.whrf.ui.uiPlural
import app.caltetor.whrf.ui.uiText
import app.caltetor.whrf.ui.damage.DamageForm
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
 * Ends an open logbook trip: collects the arrival time, distance, engine time,
 * crew corrections and an optional damage report, then closes the trip. The
 * trip can also be voided.
 *
 * The owner disposes it via [dispose].
 */
class EndTripViewModel(
    val entryId: String,
    private val logbookRepository: LogbookRepository,
    boatsRepository: BoatsRepository,
    equipmentRepository: EquipmentRepository,
    destinationsRepository: DestinationsRepository,
    membersRepository: MembersRepository,
    private val damagesRepository: DamagesRepository,
    private val syncEngine: SyncEngine?,
    /** Source of the entry's recorded GPS track; null when unavailable. */
    pods: PodRepository? = null,
    /** Injected clock. */
    private val now: () -> kotlin.time.Instant = { Clock.System.now() },
    /** Shrinks damage photos before they are stored. */
    downscale: (ByteArray) -> ByteArray? = ::downscaleToJpeg,
) {
    // Idle, the two confirm states and Error all accept a new submit. Loading blocks both submit
    // and voidTrip.
    sealed class UiState {
        data object Idle : UiState()

        /** The typed distance, shown back for confirmation. */
        data class ConfirmDistance(val km: String) : UiState()

        /** A meter reading far past the last recorded one; confirm before submitting. */
        data class ConfirmMeterJump(
            val reading: String,
            val lastReading: String,
        ) : UiState()

        data object Loading : UiState()

        data object Success : UiState()

        data class Error(val message: UiText) : UiState()
    }

    /** The open entry; null when it is not found locally. */
    val entry: Logbook_entries? = logbookRepository.byId(entryId)

    /** True when the entry has no catalog boat id (a foreign boat). */
    val isForeign: Boolean = entry != null && entry.boat_id.isEmpty()

    // An empty boat_id is treated as a foreign boat and never looked up. The boat is also null
    // when the id is not found.
    val boat: Boats? = entry?.boat_id?.takeIf { it.isNotEmpty() }?.let(boatsRepository::byId)

    /** Launches label their seats as driver and passengers. */
    val isLaunch: Boolean = Equipment.isLaunch(boat)

    /** Whether the distance is asked for this boat. */
    val asksKm: Boolean = Equipment.tracksKm(boat)

    /** How engine time is recorded for this boat. */
    val engineTime: Equipment.EngineTime = Equipment.engineTime(boat)

    /** The boat's last recorded engine meter reading, formatted for display. */
    val lastMeterReading: String? =
        boat?.engine_meter_last_reading?.takeIf { it.isNotBlank() }
            ?.let(EngineTimeInput::displayReading)

    /** The picked boat's name, else the entry's foreign boat name. */
    val displayBoatName: UiText = (boat?.name ?: entry?.foreign_boat_name?.takeIf { it.isNotBlank() })
        ?.asUiText()
        ?: uiText(Res.string.end_unknown_boat)

    /** The entry's recorded GPS track; null without a pod repository. */
    val track: PodTrack? = pods?.let { PodTrack.of(it.decodedSegmentsFor(entryId)) }

    /** Long-lived scope for the submit coroutines; cancelled by [dispose]. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // One seat per crew slot in the repository's order. submit matches crewInputs to these seats
    // by index.
    data class CrewSeat(
        val position: Int,
        val role: CrewSlot.Role,
        val label: UiText,
        val initial: StartTripViewModel.CrewInput,
    )

    /** The entry's crew seats, prefilled with the member's or guest's name. */
    val crewSeats: List<CrewSeat> =
        logbookRepository.crewFor(entryId).map { slot ->
            val initial =
                slot.user_id?.let { userId ->
                    StartTripViewModel.CrewInput(membersRepository.byId(userId)?.display_name.orEmpty(), userId)
                } ?: StartTripViewModel.CrewInput(slot.guest_name.orEmpty(), null)
            CrewSeat(
                position = slot.seat_position.toInt(),
                role = roleFromString(slot.role),
                label = seatLabel(slot.role, slot.seat_position.toInt(), slot.user_id),
                initial = initial,
            )
        }

    /** Active members for seat selection; empty until the first emission. */
    val members: StateFlow<List<Members>> =
        membersRepository
            .activeMembers()
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    // The track's end instant seeds the date, else today's local date. The time field below
    // follows the same rule.
    private val _endDate =
        MutableStateFlow(
            track?.let { DateTimeFormat.localDateOf(it.end.toString()) } ?: DateTimeFormat.nowLocalDate(),
        )
    val endDate: StateFlow<String> = _endDate.asStateFlow()

    private val _endTime =
        MutableStateFlow(
            track?.let { DateTimeFormat.localTimeOf(it.end.toString()) } ?: DateTimeFormat.nowLocalTime(),
        )
    val endTime: StateFlow<String> = _endTime.asStateFlow()

    /** Prefill: the track distance, else the destination's default distance with a decimal comma. */
    val defaultDistanceKm: String? =
        track?.distanceKmText
            ?: entry?.destination_id?.let(destinationsRepository::byId)?.default_distance_km
                ?.takeIf { it.isNotBlank() }?.replace('.', ',')

    // Starts Idle. Success is set only after the repository calls and the sync requests returned.
    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = _state.asStateFlow()

    /** Validation error for the distance field. */
    private val _distanceError = MutableStateFlow<UiText?>(null)
    val distanceError: StateFlow<UiText?> = _distanceError.asStateFlow()

    /** Manual engine run time, prefilled from the trip's start to now. */
    private val _engineTimeInput =
        MutableStateFlow(
            if (engineTime == Equipment.EngineTime.MANUAL) {
                // Null start is passed when the entry or its start_at is missing.
                EngineTimeInput.prefill(entry?.start_at?.let(TripClock::parse), now())
            } else {
                ""
            },
        )
    val engineTimeInput: StateFlow<String> = _engineTimeInput.asStateFlow()

    /** Engine hour meter reading typed at the end of the trip. */
    private val _meterReadingInput = MutableStateFlow("")
    val meterReadingInput: StateFlow<String> = _meterReadingInput.asStateFlow()

    /** One error slot for whichever engine field failed. */
    private val _engineError = MutableStateFlow<UiText?>(null)
    val engineError: StateFlow<UiText?> = _engineError.asStateFlow()

    /** Whether a damage report is filed with the trip end; off by default. */
    private val _reportDamage = MutableStateFlow(false)
    val reportDamage: StateFlow<Boolean> = _reportDamage.asStateFlow()

    /**
     * Damage report form for the trip's boat; null without a catalog boat. Its
     * item time starts at the end date and time, else now.
     */
    val damageForm: DamageForm? =
        boat?.let { b ->
            val occurredAt =
                DateTimeFormat.localInputsToIso(_endDate.value, _endTime.value)
                    ?.let(TripClock::parse) ?: now()
            // The form gets the scope that dispose cancels. It starts with this trip's boat as its
            // first item.
            DamageForm(scope, occurredAt, now, downscale).also { form ->
                form.addItem(b)
            }
        }

    /** Reportable boats and equipment for the damage form. */
    val catalog: StateFlow<List<ReportableItem>> =
        ReportableItem.catalog(boatsRepository, equipmentRepository)
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Whether the trip may be voided without an admin ([voidTrip] re-checks). */
    fun cancelWithoutAdminAllowed(): Boolean = entry != null && CancelWindow.open(entry, now())

    /** Cancel the submit scope; the screen calls this from its dispose effect. */
    fun dispose() = scope.cancel()

    /** Also moves the damage form's date along. */
    fun setEndDate(value: String) {
        // The damage form's item date follows the arrival date. setEndTime does the same for the
        // time.
        _endDate.value = value
        damageForm?.followDate(value)
    }

    fun setEndTime(value: String) {
        _endTime.value = value
        damageForm?.followTime(value)
    }

    fun clearDistanceError() {
        _distanceError.value = null
    }

    fun setEngineTime(value: String) {
        _engineTimeInput.value = value
        // Editing either engine field clears the shared engine error.
        _engineError.value = null
    }

    fun setMeterReading(value: String) {
        _meterReadingInput.value = value
        _engineError.value = null
    }

    /** Runs the parked re-submit after the user confirmed. */
    fun confirmDistance() {
        // The slot is cleared before the action runs because the re-submit may park a new action,
        // such as the meter-jump confirm after the distance confirm. Clearing it afterwards would
        // drop that new action.
        val action = pendingSubmit ?: return
        pendingSubmit = null
        _state.value = UiState.Idle
        action()
    }

    fun dismissConfirm() {
        pendingSubmit = null
        _state.value = UiState.Idle
    }

    /** The re-submit [submit] parks behind a confirm state. */
    private var pendingSubmit: (() -> Unit)? = null

    // Turning this off leaves the form's contents untouched. They are just not checked or filed at
    // submit.
    fun setReportDamage(value: Boolean) {
        _reportDamage.value = value
    }

    /**
     * Validates the distance, the engine time or meter reading, the arrival time
     * and (when reporting) the damage form, then closes the trip and files the
     * damage report if requested. A suspicious distance or meter jump first asks
     * for confirmation.
     */
    fun submit(
        distanceInput: String,
        commentsInput: String,
        crewInputs: List<StartTripViewModel.CrewInput>,
        distanceConfirmed: Boolean = false,
        meterJumpConfirmed: Boolean = false,
    ) {
        // A submit while a close or void is in flight is dropped, so a double tap cannot close the
        // trip twice. Other states, including an open confirm, do not block it.
        if (_state.value == UiState.Loading) return
        val tripEntry =
            entry ?: run {
                _state.value = UiState.Error(uiText(Res.string.end_error_entry_not_found))
                return
            }

        // Null when this boat does not ask for a distance. The input is then ignored.
        val normalisedKm =
            if (!asksKm) {
                null
            } else {
                when (val parsed = DistanceInput.parse(distanceInput)) {
                    is DistanceInput.Result.Invalid -> {
                        _distanceError.value = parsed.message
                        _state.value = UiState.Idle
                        return
                    }
                    is DistanceInput.Result.Ok -> {
                        _distanceError.value = null
                        if (parsed.needsConfirmation && !distanceConfirmed) {
                            // The parked call repeats this submit with the same inputs and only
                            // the distance confirmed. The meter-jump flag passes through
                            // unchanged, so a meter jump can still ask afterwards.
                            pendingSubmit = { submit(distanceInput, commentsInput, crewInputs, distanceConfirmed = true, meterJumpConfirmed) }
                            // Shows the trimmed text the user typed, not the normalised value.
                            _state.value = UiState.ConfirmDistance(distanceInput.trim())
                            return
                        }
                        parsed.normalised
                    }
                }
            }

        // At most one of these is set, chosen by engineTime. With NONE both stay null.
        var engineMinutes: Int? = null
        var engineMeter: String? = null
        when (engineTime) {
            Equipment.EngineTime.MANUAL -> {
                when (val parsed = EngineTimeInput.parseDuration(_engineTimeInput.value)) {
                    is EngineTimeInput.RunTime.Invalid -> {
                        _engineError.value = parsed.message
                        _state.value = UiState.Idle
                        return
                    }
                    is EngineTimeInput.RunTime.Ok -> engineMinutes = parsed.minutes
                }
            }
            Equipment.EngineTime.HOUR_METER -> {
                when (
                    val parsed =
                        EngineTimeInput.parseReading(_meterReadingInput.value, boat?.engine_meter_last_reading)
                ) {
                    is EngineTimeInput.Reading.Invalid -> {
                        _engineError.value = parsed.message
                        _state.value = UiState.Idle
                        return
                    }
                    is EngineTimeInput.Reading.Ok -> {
                        if (parsed.needsConfirmation && !meterJumpConfirmed) {
                            // Carries over the distanceConfirmed flag of this call, so a distance
                            // the user already confirmed is not asked again.
                            pendingSubmit = {
                                submit(distanceInput, commentsInput, crewInputs, distanceConfirmed, meterJumpConfirmed = true)
                            }
                            _state.value =
                                UiState.ConfirmMeterJump(
                                    reading = EngineTimeInput.displayReading(parsed.normalised),
                                    lastReading = lastMeterReading.orEmpty(),
                                )
                            return
                        }
                        engineMeter = parsed.normalised
                    }
                }
            }
            Equipment.EngineTime.NONE -> Unit
        }

        // The arrival checks run in this order: parseable, not before the start, not too far in
        // the future. The first one that fails sets the error.
        val endedAtIso =
            DateTimeFormat.localInputsToIso(_endDate.value, _endTime.value) ?: run {
                _state.value = UiState.Error(uiText(Res.string.end_error_arrival_invalid))
                return
            }
        if (TripClock.endsBeforeStart(tripEntry.start_at, endedAtIso)) {
            _state.value = UiState.Error(uiText(Res.string.end_error_arrival_before_start))
            return
        }
        if (TripClock.tooFarInFuture(endedAtIso, now())) {
            _state.value = UiState.Error(uiText(Res.string.end_error_arrival_in_future))
            return
        }

        // Seats left blank are dropped; members keep their id, guests their typed name.
        val correctedCrew =
            if (crewSeats.isEmpty()) {
                // Null when the entry has no crew slots at all, which is distinct from an empty
                // corrected list.
                null
            } else {
                // zip stops at the shorter list, so inputs past the last seat are ignored. A seat
                // without an input is dropped like a blank one. If every seat is blank, this is an
                // empty list rather than null.
                crewSeats
                    .zip(crewInputs) { seat, input -> seat to input.copy(text = input.text.trim()) }
                    .filter { (_, input) -> input.text.isNotEmpty() }
                    .map { (seat, input) ->
                        CrewSlot(
                            seatPosition = seat.position,
                            role = seat.role,
                            userId = input.userId,
                            guestName = if (input.userId == null) input.text else null,
                        )
                    }
            }

        // A blank comment is passed as null.
        val commentsValue = commentsInput.trim().ifEmpty { null }

        // Validate the damage report before closing the trip.
        val damage = damageForm?.takeIf { _reportDamage.value }
        // The damage form is checked before Loading and closeTrip. An invalid report therefore
        // leaves the trip open and the inputs editable.
        if (damage != null) {
            damage.check()?.let {
                _state.value = UiState.Error(it)
                return
            }
        }

        // Set synchronously before launching, so the guard at the top of submit sees it at once.
        _state.value = UiState.Loading
        scope.launch {
            try {
                logbookRepository.closeTrip(entryId, normalisedKm, commentsValue, endedAtIso, correctedCrew, engineMinutes, engineMeter)
                // Runs only after closeTrip returned. If reportIncident throws, the trip is
                // already closed and the state still shows the close-failed message.
                damage?.let { form ->
                    val (incident, items) = form.build(reportedByUserId = null, logbookEntryId = entryId)
                    damagesRepository.reportIncident(incident, items)
                }
                // Sync is asked for only after the local writes succeeded. Without a sync engine
                // nothing is pushed here.
                syncEngine?.requestPush()
                syncEngine?.refreshState()
                _state.value = UiState.Success
            } catch (e: Throwable) {
                _state.value =
                    UiState.Error(
                        uiText(Res.string.end_error_close_failed, errorDetail(e)),
                    )
            }
        }
    }

    /**
     * Voids the trip. Without [adminUserId] this is only allowed while
     * [cancelWithoutAdminAllowed] holds.
     */
    fun voidTrip(adminUserId: String? = null) {
        if (_state.value == UiState.Loading) return
        if (entry == null) {
            _state.value = UiState.Error(uiText(Res.string.end_error_entry_not_found))
            return
        }
        // An admin id skips the window check entirely.
        if (adminUserId == null && !cancelWithoutAdminAllowed()) {
            // The window length in whole minutes serves both as the plural count and as the format
            // argument. For a 15-minute window, mins is 15.
            val mins = CancelWindow.LENGTH.inWholeMinutes.toInt()
            _state.value =
                UiState.Error(uiPlural(Res.plurals.end_error_void_needs_admin, mins, mins))
            return
        }
        _state.value = UiState.Loading
        scope.launch {
            try {
                logbookRepository.voidTrip(entryId, adminUserId)
                syncEngine?.requestPush()
                syncEngine?.refreshState()
                _state.value = UiState.Success
            } catch (e: Throwable) {
                _state.value =
                    UiState.Error(
                        uiText(Res.string.end_error_void_failed, errorDetail(e)),
                    )
            }
        }
    }
    // Matching ignores case. Any unrecognised role, including an empty one, becomes ROWER.
    private fun roleFromString(s: String): CrewSlot.Role = when (s.lowercase()) {
        "cox" -> CrewSlot.Role.COX
        "stroke" -> CrewSlot.Role.STROKE
        "passenger" -> CrewSlot.Role.PASSENGER
        else -> CrewSlot.Role.ROWER
    }

    private fun seatLabel(
        role: String,
        position: Int,
        userId: String?,
    ): UiText {
        if (isLaunch) {
            // The driver is the entry's boat captain, else seat 1.
            val captainId = entry?.boat_captain_user_id
            // With a captain set, only the captain's seat is labelled driver, whatever its
            // position. Guest seats, which have a null userId, are then never the driver. Without
            // a captain, seat 1 is.
            val isDriver = if (captainId != null) userId == captainId else position == StartTripViewModel.DRIVER_SEAT
            return uiText(if (isDriver) Res.string.end_seat_driver else Res.string.end_seat_launch_passenger)
        }
        // Launch labels above take precedence over these role labels.
        return when (role.lowercase()) {
            "cox" -> uiText(Res.string.end_seat_cox)
            "stroke" -> uiText(Res.string.end_seat_stroke)
            "passenger" -> uiText(Res.string.end_seat_passenger)
            else -> uiText(Res.string.end_seat_position, position)
        }
    }

    // Returns Any because the format argument is either the exception's message or a fallback
    // UiText.
    private fun errorDetail(e: Throwable): Any = e.message ?: uiText(Res.string.end_unknown_error)
}
