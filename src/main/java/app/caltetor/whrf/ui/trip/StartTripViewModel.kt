package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.data.BoatClassUtil
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.CrewSlot
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.DestinationsRepository
import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.data.InspectionCheck
import app.caltetor.whrf.data.LogbookRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.ReservationsRepository
import app.caltetor.whrf.data.SessionTypesRepository
import app.caltetor.whrf.data.TripSafetyWarning
import app.caltetor.whrf.data.WatersRepository
import app.caltetor.whrf.data.newRecordId
import app.caltetor.whrf.db.Destinations
import app.caltetor.whrf.db.Logbook_crew_members
import app.caltetor.whrf.db.Members
import app.caltetor.whrf.db.Waters
import app.caltetor.whrf.resources.*
import app.caltetor.whrf.sync.SyncEngine
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.asUiText
import app.caltetor.whrf.ui.uiPlural
import app.caltetor.whrf.ui.uiText
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * UI-State für "Direkt starten" sowie für das Bearbeiten und Nachtragen eines Trips.
 * Die Sitzliste hängt vom Boot ab (Steuersitz und Ruderplätze bzw. Fahrer und
 * Mitfahrer bei Motorbooten). Leere Sitze werden beim Absenden ignoriert, ein
 * Name ohne Mitglied gilt als Gast.
 *
 * Pflicht-Regeln:
 *  - App-Boot vorhanden (außer im Fremdboot-Modus)
 *  - mindestens 1 Crew-Eintrag
 *  - destination_id ODER waters_id gefüllt
 *  - session_type_id gefüllt
 *
 * Optional:
 *  - **Rückkehrzeit**; wenn gesetzt, muss sie nach dem Start liegen.
 *  - **Strecke**, nur im Nachtrags-Modus und nur für Boote, die km erfassen.
 */
@OptIn(ExperimentalTime::class)
class StartTripViewModel(
    val boatId: String,
    boatsRepository: BoatsRepository,
    destinationsRepository: DestinationsRepository,
    watersRepository: WatersRepository,
    sessionTypesRepository: SessionTypesRepository,
    private val membersRepository: MembersRepository,
    sessionGroupRepository: app.caltetor.whrf.data.SessionGroupRepository,
    private val logbookRepository: LogbookRepository,
    private val syncEngine: SyncEngine?,
    /**
     * Wenn nicht leer, bearbeiten wir einen bestehenden Eintrag statt einen
     * neuen anzulegen. Felder werden aus dem Eintrag vorbefüllt.
     */
    private val editEntryId: String = "",
    /**
     * Direkt-Trip für ein externes Boot: [boatId] leer, dieser Name.
     * Dann gibt es keinen App-Boot-Datensatz.
     */
    private val foreignBoatName: String = "",
    /** Foreign-Boot-Klasse für die Sitzzahl (Zweier/Vierer/…); darf leer bleiben. */
    private val foreignBoatClass: String = "",
    /**
     * Optionale Reservations-Lese-Sicht. Wenn gesetzt, fragt der VM beim Direkt-
     * Start, ob das Boot gerade von einem anderen Mitglied reserviert ist, und
     * zeigt dann einen Bestätigungsdialog vor dem Start.
     */
    private val reservationsRepository: ReservationsRepository? = null,
    /**
     * Wenn nicht leer, ist der Aufrufer ein Admin und der Edit-Pfad darf
     * closed Trips korrigieren. Bei leerem String werden closed Trips beim
     * Absenden abgewiesen.
     */
    private val adminUserId: String = "",
    /**
     * Binnen-Sicherheitshinweise. Null → Start ohne Sicherheitshinweise.
     */
    private val tripSafety: app.caltetor.whrf.data.TripSafetyStore? = null,
    /** Qualifikations-Vorprüfung der Crew. Null → keine Prüfung. */
    private val qualifications: app.caltetor.whrf.data.QualificationStore? = null,
    /**
     * Wird nach dem Anlegen eines neuen Trips mit dessen id und der
     * Session-Gruppe aufgerufen. Null => kein Aufruf.
     */
    private val onTripStarted: ((tripId: String, groupId: String?) -> Unit)? = null,
    /** Testbarer Clock-Seam; prod nutzt die Systemzeit. */
    private val now: () -> Instant = { Clock.System.now() },
    /** Zeitzone für Tages-Klassifizierung (Sicherheitsregeln, Prüfungen, Qualifikationen). */
    private val zone: TimeZone = TimeZone.currentSystemDefault(),
) {

    /** Whether this view model edits an existing entry (not creating a new trip). */
    val isEdit: Boolean = editEntryId.isNotEmpty()
    private val editEntry: app.caltetor.whrf.db.Logbook_entries? =
        if (isEdit) logbookRepository.byId(editEntryId) else null
    private val editCrewRows: List<app.caltetor.whrf.db.Logbook_crew_members> =
        if (isEdit) logbookRepository.crewFor(editEntryId) else emptyList()

    /** Edit eines bestehenden Fremd-Trips. */
    private val editForeign: Boolean =
        editEntry != null && editEntry.boat_id.isEmpty() &&
            !editEntry.foreign_boat_name.isNullOrBlank()

    /** True when this flow tracks a boat from another club (no app boat record). */
    val isForeign: Boolean = (boatId.isEmpty() && foreignBoatName.isNotBlank()) || editForeign
    // When editing a stored foreign trip, the name comes from the entry, not from the constructor
    // argument.
    private val foreignName: String = if (editForeign) editEntry?.foreign_boat_name.orEmpty() else foreignBoatName

    /** Null im Foreign-Modus oder wenn das Boot nicht gefunden wurde. */
    val boat: app.caltetor.whrf.db.Boats? = if (boatId.isEmpty()) null else boatsRepository.byId(boatId)

    /**
     * True wenn das Boot ein Motorboot ist. Bei Foreign-Trips immer falsch
     * (kein Inventar).
     */
    val isLaunch: Boolean = !isForeign && app.caltetor.whrf.data.Equipment.isLaunch(boat)

    /**
     * Motor-Laufzeit-Erfassung für Motorboote: manuelle Laufzeit,
     * Stundenzähler oder keine. Nicht-Motorboote und Foreign-Trips: immer keine.
     */
    val engineTime: app.caltetor.whrf.data.Equipment.EngineTime =
        if (isLaunch) app.caltetor.whrf.data.Equipment.engineTime(boat)
        else app.caltetor.whrf.data.Equipment.EngineTime.NONE

    /**
     * Letzter gemeldeter Zählerstand (boats.engine_meter_last_reading) als
     * Anzeige-Hilfe; nur für Motorboote mit Wert (EngineTimeInput.displayReading).
     */
    val lastMeterReading: String? =
        boat?.engine_meter_last_reading
            ?.let { if (!isLaunch || it.isBlank()) null else EngineTimeInput.displayReading(it) }

    /**
     * Zulässige Zuladung (kg) als Anzeige-Hilfe; nur für Motorboote mit Wert
     * (EngineTimeInput.displayReading).
     */
    val maxLoadKg: String? =
        boat?.max_load_kg
            ?.let { if (!isLaunch || it.isBlank()) null else EngineTimeInput.displayReading(it) }

    /** Motorleistung für die Anzeige-Hilfe (null => ausgeblendet). */
    internal val enginePower: EnginePower.Shown? =
        if (isLaunch) EnginePower.shown(boat?.engine_power_kw) else null

    // Kept so boatRefusal() and questionBeforeStart() can reload the boat at submit time; `boat`
    // is only the snapshot from construction.
    private val boatsRepo: BoatsRepository = boatsRepository

    /**
     * Dynamische Sitzliste:
     *  - Foreign: aus der angegebenen Bootsklasse
     *  - Motorboot: Fahrer + Mitfahrer (Kapazität des Boots, sonst [LAUNCH_PASSENGER_SEATS])
     *  - sonst aus `boats.boat_class` und `cox_seats`
     */
    val seats: List<Seat> = when {
        // Edit foreign trip → row count follows the stored crew.
        editForeign -> seatsFromCrew(editCrewRows)
        // Foreign is checked before launch; isLaunch is false for foreign trips anyway.
        isForeign -> buildSeats(foreignBoatClass)
        isLaunch -> launchSeats()
        else -> boat?.let { buildSeats(it.boat_class, it.cox_seats) } ?: emptyList()
    }

    /**
     * Anzeige-Label + Klasse; ohne Boot oder Bootsnamen ein Platzhalter.
     */
    val displayBoatName: UiText = when {
        isForeign -> foreignName.asUiText()
        else -> boat?.name?.asUiText() ?: uiText(Res.string.start_boat_unknown)
    }
    // For foreign boats, the class string is shown as it was passed in.
    val displayBoatClass: String =
        if (!isForeign) boat?.let { BoatClassUtil.displayClass(it.boat_class, it.boat_kind) }.orEmpty()
        else foreignBoatClass

    /**
     * Anzahl der offenen Schäden, die der Anwender beim Öffnen des Start-Screens
     * bereits gesehen hat. Mehr offene Schäden beim Absenden lösen einen
     * Bestätigungsdialog aus; nach dessen Bestätigung wird nicht mehr gefragt.
     *
     * 0 im Foreign-Modus / wenn das Boot fehlt.
     */
    private var acknowledgedDamageCount: Long = boat?.open_damage_count ?: 0L

    /**
     * Anfangs-Belegung aus einem bestehenden Eintrag, je Sitz. Beim Neuanlegen
     * sind alle Sitze leer. Beim Edit: 1:1 was in `logbook_crew_members`
     * steht (egal ob Mitglieds- oder Gast-Eintrag).
     */
    val initialCrew: List<CrewInput> = crewInputsFrom(editCrewRows)

    /**
     * Sitzposition des eingetragenen Obmanns. Quelle:
     * `logbook_entries.boat_captain_user_id` → passende
     * `logbook_crew_members`-Row → `seat_position`. Null ohne Edit-Eintrag
     * oder ohne passende Crew-Zeile.
     */
    val initialObmannSeatPosition: Int? = editEntry?.boat_captain_user_id
        ?.let { captainUid ->
            editCrewRows.firstOrNull { it.user_id == captainUid }?.seat_position?.toInt()
        }

    /**
     * "Mit letztem Trip wiederholen"-Daten — der letzte geschlossene Trip
     * auf diesem Boot (von irgendeinem Nutzer). Null im Edit- und im
     * Foreign-Modus oder wenn das Boot noch keinen geschlossenen Trip hat.
     */
    private val repeatSource: app.caltetor.whrf.db.Logbook_entries? =
        if (isEdit || isForeign) null
        else logbookRepository.lastClosedTripForBoat(boatId)
    private val repeatCrewRows: List<app.caltetor.whrf.db.Logbook_crew_members> =
        repeatSource?.let { logbookRepository.crewFor(it.id) } ?: emptyList()

    /** True wenn "Mit letztem Trip wiederholen" angeboten werden kann. */
    val canRepeat: Boolean = repeatSource != null

    /** Crew des letzten geschlossenen Trips auf diesem Boot, je Sitz — für die
     *  Crew-Eingabe übernehmbar; Ziel/Gewässer/Session-Type übernimmt
     *  [applyRepeat]. */
    val repeatCrew: List<CrewInput> = crewInputsFrom(repeatCrewRows)

    /** Ordnet die gespeicherten Crew-Zeilen den Sitzen zu (leere Sitze bleiben leer). */
    private fun crewInputsFrom(rows: List<Logbook_crew_members>): List<CrewInput> {
        // associateBy keeps the last row when two rows share a seat position.
        val bySeat = rows.associateBy { it.seat_position.toInt() }
        // This reads `seats`, so `seats` must stay declared above `initialCrew` and `repeatCrew`;
        // otherwise it is still null while those initializers run. Stored rows whose seat_position
        // has no matching seat here are dropped.
        return seats.map { seat ->
            val row = bySeat[seat.position]
            val userId = row?.user_id
            when {
                row == null -> CrewInput("", null)
                // A member id wins over guest_name. If the member is no longer found, the text is
                // empty but the id is kept.
                userId != null -> CrewInput(membersRepository.byId(userId)?.display_name.orEmpty(), userId)
                else -> CrewInput(row.guest_name.orEmpty(), null)
            }
        }
    }

    /** Setzt Ziel/Gewässer/Session-Type auf den letzten Trip-Wert zurück.
     *  Die Crew-Wiederholung passiert über [repeatCrew] (in das Crew-
     *  Formular einzuspielen). Anwender kann jedes Feld anschließend ändern. */
    fun applyRepeat() {
        // Destination and waters are set directly, bypassing the mutual clearing in
        // selectDestination/selectWaters, so both previous values are copied as stored. The
        // session type is only replaced when the previous trip had one.
        repeatSource?.let { prev ->
            _selectedDestinationId.value = prev.destination_id
            _selectedWatersId.value = prev.waters_id
            if (prev.session_type_id != null) _selectedSessionTypeId.value = prev.session_type_id
        }
    }

    private val _distanceError = MutableStateFlow<UiText?>(null)

    /** Inline-Fehler zur Strecke (falsches Profil, out-of-range). */
    val distanceError: StateFlow<UiText?> = _distanceError.asStateFlow()

    private var pendingSubmit: (() -> Unit)? = null

    /**
     * Zustände des Start-Formulars. [Confirm] ist ein nicht-blockierender Hinweis:
     *  - **NEW_DAMAGE** mehr offene Schäden als beim Öffnen gesehen
     *  - **RESERVATION** anderes Mitglied hat das Boot gerade reserviert
     *  - **DISTANCE** Strecke außerhalb der Profil-Range
     *  - **INSPECTION** Inspektion vor Abfahrt fällig
     *
     * Der zuletzt eingereichte Klick (`pendingSubmit`) wird nach Bestätigung
     * genau einmal nachgereicht.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class Error(val message: UiText) : UiState()

        data class Confirm(
            val kind: ConfirmKind,
            val title: UiText,
            val message: UiText,
            val confirmLabel: UiText,
        ) : UiState()

        /**
         * Qualifikations-Sperre: der Start ist nicht freigegeben;
         * der Grund wird ausgewiesen, einen Override gibt es nicht.
         */
        data class QualificationBlocked(
            val issues: List<QualificationIssue>,
        ) : UiState()

        /**
         * Sicherheits- und/oder Qualifikations-Hinweise vor dem Start in einer
         * gemeinsamen Box; „trotzdem starten" setzt den Start danach fort.
         */
        data class SafetyWarning(
            val warnings: List<TripSafetyWarning>,
            val qualificationWarnings: List<QualificationIssue> = emptyList(),
        ) : UiState()
    }

    // Motor-Werte eines Nachtrags: minutes bei manueller Laufzeit, Zählerstände
    // (Ende/Start) beim Stundenzähler, ohne Erfassung alles null.
    private data class EngineValues(
        val minutes: Int? = null,
        val meterReading: String? = null,
        val meterStartReading: String? = null,
    )

    // SupervisorJob keeps one failed child from cancelling the others; dispose() cancels the whole
    // scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = _state.asStateFlow()

    // Eager sharing starts loading when the view model is built, so the lists are usually filled
    // before the first submit.
    val destinations: StateFlow<List<Destinations>> = destinationsRepository
        .all().stateIn(scope, SharingStarted.Eagerly, emptyList())

    val waters: StateFlow<List<Waters>> = watersRepository
        .all().stateIn(scope, SharingStarted.Eagerly, emptyList())

    val sessionTypes: StateFlow<List<SessionTypesRepository.Item>> = sessionTypesRepository
        .allDecoded().stateIn(scope, SharingStarted.Eagerly, emptyList())

    val members: StateFlow<List<Members>> = membersRepository
        .activeMembers()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    // Edit mode pre-fills destination / waters / session-type from the
    // entry; create-mode starts empty.
    private val _selectedDestinationId = MutableStateFlow<String?>(editEntry?.destination_id)
    val selectedDestinationId: StateFlow<String?> = _selectedDestinationId.asStateFlow()

    private val _selectedWatersId = MutableStateFlow<String?>(editEntry?.waters_id)
    val selectedWatersId: StateFlow<String?> = _selectedWatersId.asStateFlow()

    internal val _selectedSessionTypeId = MutableStateFlow<String?>(
        editEntry?.session_type_id,
    )
    val selectedSessionTypeId: StateFlow<String?> = _selectedSessionTypeId.asStateFlow()

    /** Aktive Session-Gruppen als Auswahl im Start-Trip-Dropdown. */
    val sessionGroups: StateFlow<List<app.caltetor.whrf.db.Session_groups>> = sessionGroupRepository
        .activeGroups()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    private val _selectedSessionGroupId = MutableStateFlow<String?>(editEntry?.session_group_id)
    val selectedSessionGroupId: StateFlow<String?> = _selectedSessionGroupId.asStateFlow()

    // Must stay after the sessionTypes and _selectedSessionTypeId initializers, which the launched
    // collector reads.
    init {
        // Preselect a session type once the list arrives, unless one is already chosen.
        scope.launch {
            // The first emission is the empty initial list, which selects nothing. Later lists
            // preselect the first type only while none is chosen, so edit values are kept;
            // clearing the type to null lets the next emission pick the first entry again.
            sessionTypes.collect { items ->
                if (_selectedSessionTypeId.value == null) {
                    items.firstOrNull()?.let { _selectedSessionTypeId.value = it.id }
                }
            }
        }
    }

    fun selectSessionGroup(id: String?) { _selectedSessionGroupId.value = id }

    // Choosing a destination clears the waters, and vice versa; selecting null leaves the other
    // field untouched.
    fun selectDestination(id: String?) {
        _selectedDestinationId.value = id
        if (id != null) _selectedWatersId.value = null
    }

    fun selectWaters(id: String?) {
        _selectedWatersId.value = id
        if (id != null) _selectedDestinationId.value = null
    }

    fun selectSessionType(id: String?) { _selectedSessionTypeId.value = id }

    /** Start-Datum — vorbelegt mit heute oder dem Edit-Wert. */
    private val _startDate = MutableStateFlow(
        editEntry?.start_at?.let { DateTimeFormat.localDateOf(it) } ?: DateTimeFormat.nowLocalDate(),
    )
    val startDate: StateFlow<String> = _startDate.asStateFlow()
    fun setStartDate(value: String) {
        _startDate.value = value
        // Start is the anchor for the quick-return presets and the prefill.
        acknowledgedWarnings = null
        refreshQuickReturn()
        refreshEngineTimePrefill()
    }

    /** Start-Zeit — vorbelegt mit jetzt oder dem Edit-Wert. */
    private val _startTime = MutableStateFlow(
        editEntry?.start_at?.let { DateTimeFormat.localTimeOf(it) } ?: DateTimeFormat.nowLocalTime(),
    )
    val startTime: StateFlow<String> = _startTime.asStateFlow()
    fun setStartTime(value: String) {
        _startTime.value = value
        acknowledgedWarnings = null
        refreshQuickReturn()
        refreshEngineTimePrefill()
    }

    /**
     * Erwartete Rückkehr. Null = nicht gesetzt. Eine separate aktive
     * Stunden-Anzeige (`expectedReturnHours`) markiert die "+Nh"-Knöpfe als
     * aktiv, wenn der Wert auf einem Preset steht.
     */
    private val _expectedReturn = MutableStateFlow<kotlin.time.Instant?>(null)
    val expectedReturn: StateFlow<kotlin.time.Instant?> = _expectedReturn.asStateFlow()

    /** Quick-Buttons setzen hier die Stundenzahl, damit der Button
     *  selber sich visuell als "aktiv" markiert. Jede andere Auswahl (Zeit-Picker,
     *  −15min/+15min) löscht diesen Wert. */
    private val _expectedReturnHours = MutableStateFlow<Int?>(null)
    val expectedReturnHours: StateFlow<Int?> = _expectedReturnHours.asStateFlow()

    /** Erwartete Rückkehr N Stunden nach Boot-Start (ohne Rundung auf das Viertel). */
    fun setExpectedReturnIn(hours: Int) {
        // Toggle: re-selecting the active preset clears it.
        if (_expectedReturnHours.value == hours) {
            clearExpectedReturn()
            return
        }
        _expectedReturnHours.value = hours
        // Presets are not rounded: a start of 10:07 with +2h gives 12:07. An unparseable start
        // falls back to the current time.
        _expectedReturn.value = (startInstant() ?: now()) + hours.hours
        acknowledgedWarnings = null
    }

    /** Opens the steppable expected-return time: one hour after start, rounded up
     *  to the next quarter hour. */
    fun chooseOtherReturnTime() {
        val base = startInstant() ?: now()
        _expectedReturnHours.value = null
        // Neuer Ankertermin: auf das nächste Viertel gerundet, sonst landet man
        // nach einem "+15 min" auf einer krummen Minute (…:07).
        _expectedReturn.value = roundUpToQuarter(base + 1.hours)
        acknowledgedWarnings = null
    }

    /**
     * Steps the expected return by ±[deltaMinutes]. Opens the time editor first
     * if none is set, and keeps it at least 15 minutes after boat start.
     */
    fun stepExpectedReturn(deltaMinutes: Int) {
        val current = _expectedReturn.value
        if (current == null) {
            chooseOtherReturnTime()
            return
        }
        val base = startInstant() ?: now()
        // Lower bound is start + 15 min. For example, start 10:07 with current 10:30 and delta −15
        // gives 10:15, which is below 10:22, so the result is rounded up to 10:30.
        val minAllowed = base + 15.minutes
        val next = current + deltaMinutes.minutes
        _expectedReturnHours.value = null
        // Zu früh: auf das nächste Viertel ab der Untergrenze gerundet.
        _expectedReturn.value = if (next < minAllowed) roundUpToQuarter(minAllowed) else next
        acknowledgedWarnings = null
    }

    /** Löscht den Rückkehr-Zeitpunkt wieder — der Trip bleibt ohne Rückkehr. */
    fun clearExpectedReturn() {
        _expectedReturnHours.value = null
        _expectedReturn.value = null
        acknowledgedWarnings = null
    }

    /** Reapply the active hour-preset relative to a changed start so the chip
     *  stays "active" after the user nudges the start-time. */
    private fun refreshQuickReturn() {
        // Only an active hour preset follows the start; manually chosen return times stay put. If
        // the start does not parse, the previous value is kept.
        val hours = _expectedReturnHours.value ?: return
        val base = startInstant() ?: return
        _expectedReturn.value = base + hours.hours
    }

    private fun roundUpToQuarter(at: kotlin.time.Instant): kotlin.time.Instant {
        val secs = at.epochSeconds
        val quarter = 15L * 60L
        // Round up to the next full quarter hour.
        val rounded = ((secs + quarter - 1) / quarter) * quarter
        return kotlin.time.Instant.fromEpochSeconds(rounded)
    }

    private fun startInstant(): kotlin.time.Instant? {
        val iso = DateTimeFormat.localInputsToIso(_startDate.value, _startTime.value)
            ?: return null
        return kotlin.time.Instant.parse(iso)
    }

    /** Ende-Datum + Uhrzeit des Trips — nur im Nachtrags-Modus ([submit] mit
     *  `completed=true`) relevant; im Normal-Modus ignoriert. Vorbelegt mit
     *  "jetzt" (= Moment der Erfassung). */
    private val _endDate = MutableStateFlow(DateTimeFormat.nowLocalDate())
    val endDate: StateFlow<String> = _endDate.asStateFlow()
    fun setEndDate(value: String) {
        _endDate.value = value
        refreshEngineTimePrefill()
    }

    private val _endTime = MutableStateFlow(DateTimeFormat.nowLocalTime())
    val endTime: StateFlow<String> = _endTime.asStateFlow()
    fun setEndTime(value: String) {
        _endTime.value = value
        refreshEngineTimePrefill()
    }

    /** Strecke im Nachtrags-Modus (optional). Leerer String = nicht erfasst. */
    private val _distanceKm = MutableStateFlow("")
    val distanceKm: StateFlow<String> = _distanceKm.asStateFlow()

    // Reset on every edit, so a confirmation only ever covers the value that was shown in the
    // dialog.
    private var distanceConfirmed: Boolean = false
    fun setDistanceKm(value: String) {
        _distanceKm.value = value
        _distanceError.value = null
        distanceConfirmed = false
    }

    /**
     * Motor-Laufzeit-Eingabe für Motorboote mit manueller Erfassung —
     * Stunden:Minuten-String ([EngineTimeInput]); vorbelegt mit der Dauer
     * Ende − Start, solange der Obmann das Feld nicht selbst korrigiert
     * (getippte Werte werden nie überschrieben).
     */
    private val _engineTimeInput = MutableStateFlow(engineTimePrefill())
    val engineTimeInput: StateFlow<String> = _engineTimeInput.asStateFlow()

    /** Felder des Stundenzähler-Abrufs (Nachtrag). */
    private val _meterReadingInput = MutableStateFlow("")
    val meterReadingInput: StateFlow<String> = _meterReadingInput.asStateFlow()
    private val _meterStartInput = MutableStateFlow("")
    val meterStartInput: StateFlow<String> = _meterStartInput.asStateFlow()

    private val _engineError = MutableStateFlow<UiText?>(null)
    val engineError: StateFlow<UiText?> = _engineError.asStateFlow()

    /**
     * Feld-Fehler des Zählerstand-Starts im Nachtrag (getrennt vom Ende-Feld,
     * damit die Felder ihren Fehlertext je für sich anzeigen).
     */
    private val _engineStartError = MutableStateFlow<UiText?>(null)
    val engineStartError: StateFlow<UiText?> = _engineStartError.asStateFlow()

    // Never reset: once the user types a run time, changes to start or end no longer overwrite it.
    private var engineTimeEdited: Boolean = false

    fun setEngineTime(value: String) {
        _engineTimeInput.value = value
        engineTimeEdited = true
        _engineError.value = null
    }

    fun setMeterReading(value: String) {
        _meterReadingInput.value = value
        _engineError.value = null
    }

    // Both errors are cleared because parseLateReadings can set the start and end errors together.
    fun setMeterStartReading(value: String) {
        _meterStartInput.value = value
        _engineStartError.value = null
        _engineError.value = null
    }

    /**
     * Vorbelegung der Motor-Laufzeit: Dauer von Start bis Ende; ohne gültiges
     * Ende 0.
     */
    private fun engineTimePrefill(): String {
        // An end that does not parse gives a zero duration instead of an error; the start may be
        // null here.
        val endInstant = DateTimeFormat.localInputsToIso(_endDate.value, _endTime.value)
            ?.let { TripClock.parse(it) }
            ?: return EngineTimeInput.formatDuration(0)
        return EngineTimeInput.prefill(startInstant(), endInstant)
    }

    /** Setzt die Dauer-Voreinstellung nur fort, solange noch nicht getippt. */
    private fun refreshEngineTimePrefill() {
        // Only manual run-time capture has a duration field to prefill.
        if (engineTime == app.caltetor.whrf.data.Equipment.EngineTime.MANUAL && !engineTimeEdited) {
            _engineTimeInput.value = engineTimePrefill()
        }
    }

    /** Bestätigt einen nicht-blockierenden Hinweis und führt den hängenden submit nach. */
    fun confirm() {
        val current = _state.value
        (current as? UiState.Confirm)?.let {
            when (it.kind) {
                // With MAX_VALUE no open-damage count can exceed the acknowledged count, so the
                // new-damage question is never asked again for this view model.
                ConfirmKind.NEW_DAMAGE -> acknowledgedDamageCount = Long.MAX_VALUE
                ConfirmKind.RESERVATION -> reservationAcknowledged = true
                ConfirmKind.DISTANCE -> distanceConfirmed = true
                ConfirmKind.INSPECTION -> inspectionAcknowledged = true
            }
            // The continuation is taken and cleared, and the state is reset to Idle, before it
            // runs. The rerun of submit can then store a new pendingSubmit and show the next
            // question in the chain. Every check runs again, and only the confirmed kind is
            // skipped.
            val cont = pendingSubmit
            pendingSubmit = null
            _state.value = UiState.Idle
            cont?.invoke()
        }
    }

    /** Verwirft einen nicht-blockierenden Hinweis ohne Effekt. */
    fun dismissConfirm() {
        // Acknowledgement flags stay as they were, so the next submit asks the same question
        // again.
        pendingSubmit = null
        _state.value = UiState.Idle
    }

    /** Vorbehalt-Dialog bejaht: Sicherheitshinweise + Qualifikations-Hinweise
     *  quittieren, den hängenden Start nachführen. */
    fun startAnyway() {
        (_state.value as? UiState.SafetyWarning)?.let { warning ->
            acknowledgedWarnings = warning.warnings
            // Qualifikations-Hinweise gelten nur als quittiert, wenn welche
            // angezeigt wurden.
            qualificationAcknowledged = warning.qualificationWarnings.isNotEmpty()
            val cont = pendingSubmit
            pendingSubmit = null
            _state.value = UiState.Idle
            cont?.invoke()
        }
    }

    fun dispose() {
        scope.cancel()
    }

    /** Bereits quittierte Sicherheitshinweise; null = noch nicht quittiert. */
    private var acknowledgedWarnings: List<TripSafetyWarning>? = null

    /** Qualifikations-Hinweise für diesen Start bejaht. */
    private var qualificationAcknowledged: Boolean = false

    /** Pre-departure inspection hint confirmed in this view model. */
    private var inspectionAcknowledged: Boolean = false

    /** Laufende Reservierung eines anderen Mitglieds bereits bestätigt? */
    private var reservationAcknowledged: Boolean = false

    /**
     * Validiert die Eingaben und legt den Trip an.
     *
     * Wenn die VM eine `editEntryId` hält, ruft der submit-Pfad keinen
     * Neuanlage-Pfad, sondern [LogbookRepository.amendOpenTrip] bzw. für
     * closed Trips [LogbookRepository.amendClosedTrip]. Mit `completed=true`
     * wird ein abgeschlossener Trip nachgetragen.
     */
    fun submit(
        inputs: List<CrewInput>,
        obmannSeatPosition: Int? = null,
        completed: Boolean = false,
    ) {
        val currentState = _state.value
        // Guards against a second submit while a save is running; a pending Confirm or Error does
        // not block a new submit.
        if (currentState is UiState.Loading) return
        // Closure für den "Trotzdem starten"-Pfad in den Confirm-Dialogen.
        val cont: () -> Unit = { submit(inputs, obmannSeatPosition, completed) }

        // Frontend-Regel: Ohne gültiges App-Boot UND ohne Foreign-Modus geht's
        // nirgends hin. Foreign-Modus erlaubt submit ohne `boat` (Feld ist null).
        if (!isForeign && boat == null) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_boat_not_found),
            )
            return
        }

        // zip stops at the shorter list: inputs beyond the seat count are ignored, and seats
        // without an input count as empty. Names are trimmed, so whitespace-only entries drop out
        // as empty seats.
        val effectiveCrew = seats.zip(inputs)
            .map { (seat, input) -> seat to input.copy(text = input.text.trim()) }
            .filter { it.second.text.isNotEmpty() }

        if (effectiveCrew.isEmpty()) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_no_crew),
            )
            return
        }
        // Motorboot braucht zwingend einen Fahrer (Sitz 1).
        if (isLaunch && effectiveCrew.none { it.first.position == DRIVER_SEAT }) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_no_driver),
            )
            return
        }
        val destinationId = _selectedDestinationId.value
        val watersId = _selectedWatersId.value
        if (destinationId == null && watersId == null) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_no_destination),
            )
            return
        }
        if (_selectedSessionTypeId.value == null) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_no_session_type),
            )
            return
        }

        val isoStart = DateTimeFormat.localInputsToIso(_startDate.value, _startTime.value)
            ?: run {
                _state.value = UiState.Error(uiText(Res.string.start_error_start_invalid))
                return
            }
        // Start in der Zukunft blockieren; erlaubt ist nur eine kleine Toleranz
        // (TripClock.FUTURE_TOLERANCE) für Uhr-Drift.
        if (TripClock.tooFarInFuture(isoStart, now())) {
            val toleranceMinutes = TripClock.FUTURE_TOLERANCE.inWholeMinutes.toInt()
            _state.value = UiState.Error(
                uiPlural(Res.plurals.start_error_start_in_future, toleranceMinutes, toleranceMinutes),
            )
            return
        }

        // Rückkehr-Zeit nur beim Neuanlegen im Normal-Modus — im Edit und im
        // Nachtrags-Modus wird sie ignoriert.
        val isoReturn = if (!isEdit && !completed) _expectedReturn.value else null
        if (isoReturn != null && isoReturn <= kotlin.time.Instant.parse(isoStart)) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_return_before_start),
            )
            // Kein Auto-Adjust; der Anwender passt die Zeit selbst an.
            return
        }

        // Ende nur im Nachtrags-Modus (`completed=true`). Im Normal-Modus
        // bleibt's null.
        val isoEnd: String? = if (completed) {
            val iso = DateTimeFormat.localInputsToIso(_endDate.value, _endTime.value)
                ?: run {
                    _state.value = UiState.Error(uiText(Res.string.start_error_arrival_invalid))
                    return
                }
            if (TripClock.endsBeforeStart(isoStart, iso)) {
                _state.value = UiState.Error(
                    uiText(Res.string.start_error_arrival_before_start),
                )
                return
            }
            if (TripClock.tooFarInFuture(iso, now())) {
                _state.value = UiState.Error(
                    uiText(Res.string.start_error_arrival_in_future),
                )
                return
            }
            iso
        } else null

        // Strecke in Nachtrags-Modus validieren (Profil-Range + Bestätigung).
        var distanceToSave: String? = null
        // Motor-Betriebsdaten: nur im Nachtrags-Modus erfasst.
        var engineValues = EngineValues()
        if (completed) {
            val distanceResult =
                if (app.caltetor.whrf.data.Equipment.tracksKm(boat)) {
                    DistanceInput.parse(_distanceKm.value)
                } else null
            when (distanceResult) {
                is DistanceInput.Result.Invalid -> {
                    _distanceError.value = distanceResult.message
                    return
                }
                is DistanceInput.Result.Ok -> {
                    // Values outside the profile range need one confirmation. The closure reruns
                    // submit with the same inputs after confirm().
                    if (distanceResult.needsConfirmation && !distanceConfirmed) {
                        pendingSubmit = cont
                        _state.value = UiState.Confirm(
                            kind = ConfirmKind.DISTANCE,
                            title = uiText(Res.string.start_confirm_distance_title),
                            message = uiText(
                                Res.string.start_confirm_distance_message,
                                _distanceKm.value.trim(),
                            ),
                            confirmLabel = uiText(
                                Res.string.start_confirm_distance_button,
                                _distanceKm.value.trim(),
                            ),
                        )
                        return
                    }
                    distanceToSave = distanceResult.normalised
                }
                else -> Unit
            }
            // The distance question comes first, so run-time errors only show once the distance is
            // settled. Null means the field errors are already set.
            engineValues = parseEngineTime() ?: return
        }

        // Obmann: bei Motorbooten der Fahrer (Sitz 1), sonst die gewählte
        // Position. Ohne Mitglied auf dieser Position bleibt er null.
        val captainSeatPos = if (isLaunch) DRIVER_SEAT else obmannSeatPosition
        val obmannUserId = captainSeatPos?.let { pos ->
            effectiveCrew.firstOrNull { it.first.position == pos }?.second?.userId
        }

        // Open-trip path (new trip, no completed-time, app boat): run the boat
        // refusal and the damage/reservation/inspection questions before anything
        // is written.
        if (!isEdit && !completed && !isForeign) {
            boatRefusal()?.let {
                _state.value = UiState.Error(it)
                return
            }
            // Guests have no user id and are left out of the set passed to the reservation check.
            questionBeforeStart(effectiveCrew.mapNotNull { it.second.userId }.toSet())
                ?.let { confirm ->
                    pendingSubmit = cont
                    _state.value = confirm
                    return
                }
        }

        // Qualifikationsprüfung und Sicherheitshinweise nur für neue, offene Trips.
        val qualificationResults =
            if (!isEdit && !completed) qualificationResults(
                effectiveCrew,
                obmannUserId,
                destinationId,
                watersId,
                isoStart,
            ) else emptyList()
        if (!isEdit && !completed) {
            // Qualifikations-Sperre vor dem Sicherheits-Vorbehalt: eine
            // blockierte Crew bekommt kein "trotzdem starten".
            val blocking = app.caltetor.whrf.data.QualificationRules.blocking(qualificationResults)
            if (blocking.isNotEmpty()) {
                _state.value = UiState.QualificationBlocked(issuesOf(blocking))
                return
            }
            // Safety and qualification warnings are evaluated only while nothing has been
            // acknowledged. Changing start date, start time or expected return resets
            // acknowledgedWarnings, because the evaluation depends on them.
            if (acknowledgedWarnings == null) {
                val qualWarnings = issuesOf(
                    app.caltetor.whrf.data.QualificationRules.warnings(qualificationResults),
                )
                val safetyWarnings = tripSafety?.current()
                    ?.evaluate(
                        startAt = kotlin.time.Instant.parse(isoStart),
                        now = now(),
                        zone = zone,
                        returnAt = isoReturn,
                    ) ?: emptyList()
                if (safetyWarnings.isNotEmpty() || qualWarnings.isNotEmpty()) {
                    pendingSubmit = cont
                    _state.value = UiState.SafetyWarning(
                        warnings = safetyWarnings,
                        qualificationWarnings = qualWarnings,
                    )
                    return
                }
            }
        }
        // Closed trips can only be amended by an admin.
        if (isEdit && editEntry?.status == "closed" && adminUserId.isBlank()) {
            _state.value = UiState.Error(
                uiText(Res.string.start_error_closed_trip_admin_only),
            )
            return
        }
        // Guests are stored with their trimmed text as externalName; members are stored with their
        // id only.
        val crewSlots = effectiveCrew.map { (seat, input) ->
            CrewSlot(
                seatPosition = seat.position,
                role = seat.role,
                userId = input.userId,
                guestName = if (input.userId == null) input.text else null,
            )
        }
        // Set before launching, so the guard at the top of submit rejects repeated clicks while
        // saving.
        _state.value = UiState.Loading
        scope.launch {
            try {
                if (isEdit) {
                    // Edit-Pfad: gleicher Eintrag bleibt, nur Felder werden
                    // überschrieben; `completed` spielt hier keine Rolle.
                    // Closed Trip → Amend-Pfad mit Admin-Kennung.
                    val originalStatus = editEntry?.status
                    // The branch follows the status loaded when the view model was built.
                    if (originalStatus == "closed") {
                        logbookRepository.amendClosedTrip(
                            entryId = editEntryId,
                            destinationId = destinationId,
                            watersId = watersId,
                            sessionTypeId = _selectedSessionTypeId.value,
                            crew = crewSlots,
                            boatCaptainUserId = obmannUserId,
                            startAtIso = isoStart,
                            sessionGroupId = _selectedSessionGroupId.value,
                            adminUserId = adminUserId,
                        )
                    } else {
                        logbookRepository.amendOpenTrip(
                            entryId = editEntryId,
                            destinationId = destinationId,
                            watersId = watersId,
                            sessionTypeId = _selectedSessionTypeId.value,
                            crew = crewSlots,
                            boatCaptainUserId = obmannUserId,
                            startAtIso = isoStart,
                            sessionGroupId = _selectedSessionGroupId.value,
                        )
                    }
                } else if (completed && isoEnd != null) {
                    // Nachtrags-Modus: kompletter Trip mit beiden Zeiten in
                    // einem Schritt, Strecke optional.
                    logbookRepository.logCompletedTrip(
                        entryId = newRecordId(),
                        boatId = boatId,
                        destinationId = destinationId,
                        watersId = watersId,
                        sessionTypeId = _selectedSessionTypeId.value,
                        crew = crewSlots,
                        boatCaptainUserId = obmannUserId,
                        startAtIso = isoStart,
                        endAtIso = isoEnd,
                        distanceKm = distanceToSave,
                        null,
                        sessionGroupId = _selectedSessionGroupId.value,
                        foreignBoatName = if (isForeign) foreignName else null,
                        engineMinutes = engineValues.minutes,
                        engineMeterReading = engineValues.meterReading,
                        engineMeterStartReading = engineValues.meterStartReading,
                    )
                } else {
                    val newId = newRecordId()
                    // Kinds of the safety warnings confirmed for this start, plus tokens for a
                    // confirmed qualification or inspection hint.
                    val warningKinds = (acknowledgedWarnings ?: emptyList()).map { it.kind }
                    // Quittierte Hinweise werden mit dem Trip gespeichert,
                    // getrennt nach Sicherheits-, Qualifikations- und
                    // Inspektions-Hinweis.
                    val acknowledged = warningKinds + listOfNotNull(
                        if (qualificationAcknowledged) QUALIFICATION_WARNING else null,
                        if (inspectionAcknowledged) TripFlag.INSPECTION_DUE.kind else null,
                    )
                    logbookRepository.startTrip(
                        entryId = newId,
                        boatId = boatId,
                        destinationId = destinationId,
                        watersId = watersId,
                        sessionTypeId = _selectedSessionTypeId.value,
                        crew = crewSlots,
                        boatCaptainUserId = obmannUserId,
                        startAtIso = isoStart,
                        sessionGroupId = _selectedSessionGroupId.value,
                        foreignBoatName = if (isForeign) foreignName else null,
                        acknowledgedWarnings = acknowledged,
                        expectedReturnAtIso = isoReturn?.toString(),
                    )
                    // Notify the caller about the new trip.
                    onTripStarted?.invoke(newId, _selectedSessionGroupId.value)
                }
                // Push and refresh run after any successful save; without a sync engine they are
                // skipped.
                syncEngine?.requestPush()
                syncEngine?.refreshState()
                _state.value = UiState.Success
            } catch (t: Throwable) {
                // Any failure becomes an Error, showing the exception message or a generic text.
                _state.value = UiState.Error(
                    uiText(
                        Res.string.start_error_save_failed,
                        t.message?.asUiText() ?: uiText(Res.string.start_error_unknown),
                    ),
                )
            }
        }
    }

    /**
     * Bewertet die Qualifikations-Regeln gegen die Crew dieses Starts.
     * Fail-open: ohne Regelstand oder ohne Regeln für den Trip-Start gibt es
     * nichts zu melden.
     */
    private fun qualificationResults(
        crew: List<Pair<Seat, CrewInput>>,
        obmannId: String?,
        destinationId: String?,
        watersId: String?,
        startIso: String,
    ): List<app.caltetor.whrf.data.QualificationRules.Result> {
        val rules = qualifications?.current() ?: return emptyList()
        // Fail-open: without a "start_trip" requirement there is nothing to evaluate.
        val hasStartTripRule =
            rules.requirements.any { it.action == app.caltetor.whrf.data.QualificationRules.START_TRIP }
        if (!hasStartTripRule) return emptyList()
        val boatForEval = if (isForeign) null else boatId.ifBlank { null }
        val classForEval = if (isForeign) null else boat?.boat_class
        val kindForEval = if (isForeign) null else boat?.boat_kind
        val boatType = if (isForeign) null else Equipment.typeOf(boat)
        val facts = app.caltetor.whrf.data.QualificationRules.Facts(
            boatId = boatForEval,
            boatClass = classForEval,
            boatKind = kindForEval,
            equipmentType = boatType,
            destinationId = destinationId,
            watersIds = rules.watersFor(watersId, destinationId),
        )
        val subjects = app.caltetor.whrf.data.QualificationRules.startTripSubjects(
            crew = crew.mapNotNull { (seat, slot) ->
                slot.userId?.let { userId ->
                    userId to (seat.role == app.caltetor.whrf.data.CrewSlot.Role.COX)
                }
            },
            boatCaptainUserId = obmannId,
            shared = facts,
        )
        return rules.evaluate(
            action = app.caltetor.whrf.data.QualificationRules.START_TRIP,
            subjects = subjects,
            today = kotlin.time.Instant.parse(startIso).toLocalDateTime(zone).date,
        )
    }

    /** Resolve qualification results to display issues with member names. */
    private fun issuesOf(
        results: List<app.caltetor.whrf.data.QualificationRules.Result>,
    ): List<QualificationIssue> = QualificationIssue.from(results) { userId ->
        membersRepository.byId(userId)?.display_name
    }

    /**
     * Open-trip boat refusal: descriptive, no override — boat gone, out of
     * service, critical damage, inspection overdue, or already on the water.
     */
    private fun boatRefusal(): UiText? {
        // The boat is read again at submit time rather than using `boat`, so status, damage,
        // inspection and open-trip changes since opening the screen are seen.
        val b = boatsRepo.byId(boatId) ?: return uiText(Res.string.start_refused_boat_gone)
        val name = b.name
        // Any status other than "active" refuses the start.
        if (b.status != "active") {
            return uiText(Res.string.start_refused_out_of_service, name)
        }
        if (b.open_damage_max_severity == DamagesRepository.Severity.CRITICAL.wire) {
            return uiText(Res.string.start_refused_critical_damage, name)
        }
        // The same InspectionCheck is used in questionBeforeStart: a Block decision refuses the
        // start here, while a Hint only asks for confirmation there.
        val due = InspectionCheck.forBoat(b, today()) as? InspectionCheck.Decision.Block
        if (due != null) {
            return uiText(
                Res.string.start_refused_inspection,
                name,
                inspectionLabel(due.inspectionName),
            )
        }
        val open = logbookRepository.openEntryFor(boatId)
        if (open != null) {
            val since = DateTimeFormat.shortLocal(open.start_at)
            return uiText(Res.string.start_refused_on_water, name, since)
        }
        return null
    }

    /**
     * Soft-warning chain for an open-trip start, in order: more open damages than
     * seen on opening → booked by someone else right now → pre-departure inspection
     * due. Each is skipped once the user has confirmed it in this view model.
     */
    private fun questionBeforeStart(crewUserIds: Set<String>): UiState.Confirm? {
        // A missing boat was already refused in boatRefusal(), so no question is asked here.
        val b = boatsRepo.byId(boatId) ?: return null
        val name = b.name
        // Compared with the count seen when the screen was opened: 2 open damages at opening and 3
        // now triggers the question, while an unchanged or lower count does not.
        if (b.open_damage_count > acknowledgedDamageCount) {
            val n = b.open_damage_count
            return UiState.Confirm(
                kind = ConfirmKind.NEW_DAMAGE,
                title = uiText(Res.string.start_confirm_damage_title),
                message = uiPlural(Res.plurals.start_confirm_damage_message, n.toInt(), name, n),
                confirmLabel = uiText(Res.string.start_confirm_take_anyway),
            )
        }
        // Reservation — nur prüfen, wenn der VM ein Reservations-Repo bekommen hat.
        if (!reservationAcknowledged) {
            // Without a reservations repository there is no lookup, and this question is never
            // asked.
            val other = reservationsRepository?.runningReservationOfOthers(
                boatId,
                crewUserIds,
                now(),
            )
            if (other != null) {
                // An unknown booker is shown with a generic label.
                val bookedBy = membersRepository.byId(other.booked_by_user_id)
                    ?.display_name?.asUiText()
                    ?: uiText(Res.string.start_someone_else)
                return UiState.Confirm(
                    kind = ConfirmKind.RESERVATION,
                    title = uiText(Res.string.start_confirm_reserved_title),
                    message = uiText(
                        Res.string.start_confirm_reserved_message,
                        name, bookedBy, DateTimeFormat.shortLocal(other.end_at),
                    ),
                    confirmLabel = uiText(Res.string.start_confirm_take_anyway),
                )
            }
        }
        if (!inspectionAcknowledged) {
            val due = InspectionCheck.forBoat(b, today()) as? InspectionCheck.Decision.Hint
            if (due != null) {
                return UiState.Confirm(
                    kind = ConfirmKind.INSPECTION,
                    title = uiText(Res.string.start_confirm_inspection_title),
                    message = uiText(
                        Res.string.start_confirm_inspection_message,
                        name, inspectionLabel(due.inspectionName),
                    ),
                    confirmLabel = uiText(Res.string.start_confirm_take_anyway),
                )
            }
        }
        return null
    }

    /**
     * Liest die Motor-Werte des Nachtrags je nach Erfassungsart. Null bei
     * ungültiger Eingabe (Feld-Fehler sind dann gesetzt).
     */
    private fun parseEngineTime(): EngineValues? = when (engineTime) {
        Equipment.EngineTime.NONE -> EngineValues()
        Equipment.EngineTime.MANUAL -> {
            when (val time = EngineTimeInput.parseDuration(_engineTimeInput.value)) {
                is EngineTimeInput.RunTime.Invalid -> {
                    _engineError.value = time.message
                    null
                }
                is EngineTimeInput.RunTime.Ok -> EngineValues(minutes = time.minutes)
            }
        }
        Equipment.EngineTime.HOUR_METER -> {
            when (
                val readings = EngineTimeInput.parseLateReadings(
                    _meterStartInput.value,
                    _meterReadingInput.value,
                )
            ) {
                is EngineTimeInput.LateReadings.Invalid -> {
                    _engineStartError.value = readings.startError
                    _engineError.value = readings.endError
                    null
                }
                is EngineTimeInput.LateReadings.Ok -> EngineValues(
                    meterReading = readings.end,
                    meterStartReading = readings.start,
                )
            }
        }
    }

    /** Today in the local timezone — for boat due-date comparison. */
    private fun today(): LocalDate = now().toLocalDateTime(zone).date

    /**
     * Display name of a required inspection; a missing name degrades to a
     * generic label.
     */
    private fun inspectionLabel(name: String?): UiText =
        name?.asUiText() ?: uiText(Res.string.start_inspection_fallback_name)

    /** Confirm-Dialog-Vorgang — bestimmt UI-Copy + Effekt der Bestätigung. */
    enum class ConfirmKind { NEW_DAMAGE, RESERVATION, DISTANCE, INSPECTION }

    /** Eingabe eines Sitzes: Anzeigetext und, falls ein Mitglied gewählt ist, dessen id. */
    data class CrewInput(
        val text: String,
        val userId: String?,
    )

    data class Seat(
        val position: Int,
        val role: CrewSlot.Role,
        val label: UiText,
    )

    /**
     * Sitzaufteilung für Motorboote — Fahrer-Sitz fix auf Position 1, danach
     * die Mitfahrer: Passagier-Kapazität des Boots, ohne positiven Wert
     * [LAUNCH_PASSENGER_SEATS]. Alle Sitze mit Rolle PASSENGER; Mitfahrer
     * liegen auf den Positionen ab 2 und sind ab 1 durchnummeriert.
     */
    private fun launchSeats(): List<Seat> {
        val out = mutableListOf<Seat>()
        out.add(Seat(DRIVER_SEAT, CrewSlot.Role.PASSENGER, uiText(Res.string.start_seat_driver)))
        /**
         * A missing or non-positive capacity falls back to LAUNCH_PASSENGER_SEATS. A capacity of 3
         * gives the driver at 1 and passengers 1–3 at positions 2–4.
         */
        val passengerCount = boat?.passenger_capacity?.toInt()?.takeIf { it > 0 }
            ?: LAUNCH_PASSENGER_SEATS
        for (i in 1..passengerCount) {
            out.add(Seat(i + 1, CrewSlot.Role.PASSENGER, uiText(Res.string.start_seat_passenger_numbered, i)))
        }
        return out
    }

    // Seat layout for editing a stored foreign trip. A row at position 0 means there is a cox, and
    // the rower count is the highest positive position, at least 1. For example, positions 0, 1, 3
    // give a cox plus 3 rowers, with seat 2 empty.
    private fun seatsFromCrew(rows: List<app.caltetor.whrf.db.Logbook_crew_members>): List<Seat> {
        val positions = rows.map { it.seat_position.toInt() }
        val hasCox = positions.contains(0)
        val rowerCount = positions.filter { it > 0 }.maxOrNull() ?: 1
        return buildSeatsFor(rowerCount = rowerCount.coerceAtLeast(1), hasCox = hasCox)
    }

    private fun buildSeats(boatClass: String, coxSeats: Long? = null): List<Seat> =
        buildSeatsFor(
            rowerCount = BoatClassUtil.seatCount(boatClass),
            coxCount = BoatClassUtil.coxSeats(boatClass, coxSeats),
        )

    private fun buildSeatsFor(rowerCount: Int, hasCox: Boolean): List<Seat> =
        buildSeatsFor(rowerCount, if (hasCox) 1 else 0)

    /**
     * Erster Steuersitz auf Position 0, weitere Steuersitze hinter den
     * Ruderplätzen; Ruderplätze 1 (Schlag) bis [rowerCount] (Bug).
     */
    private fun buildSeatsFor(rowerCount: Int, coxCount: Int): List<Seat> {
        val out = mutableListOf<Seat>()
        if (coxCount > 0) {
            val firstCoxLabel = if (coxCount > 1) {
                uiText(Res.string.start_seat_cox_numbered, 1)
            } else {
                uiText(Res.string.start_seat_cox)
            }
            out.add(Seat(0, CrewSlot.Role.COX, firstCoxLabel))
            // The range is empty when coxCount is 1, so only seat 0 is added.
            for (i in 2..coxCount) {
                out.add(Seat(rowerCount + i - 1, CrewSlot.Role.COX, uiText(Res.string.start_seat_cox_numbered, i)))
            }
        }
        for (i in 1..rowerCount) {
            // With a single rower, seat 1 is both stroke and bow; the stroke role and label win.
            val role = when {
                i == 1 -> CrewSlot.Role.STROKE
                else -> CrewSlot.Role.ROWER
            }
            val label = when {
                i == 1 -> uiText(Res.string.start_seat_stroke)
                i == rowerCount -> uiText(Res.string.start_seat_bow)
                else -> uiText(Res.string.start_seat_position, i)
            }
            out.add(Seat(i, role, label))
        }
        return out
    }

    companion object {
        /**
         * Position des fix vorgegebenen Fahrer-Sitzes auf einem Motorboot;
         * im `launchSeats`-Layout der erste Sitz und im `submit`-Validator
         * der Pflicht- und Obmann-Sitz.
         */
        const val DRIVER_SEAT: Int = 1

        /**
         * Mitfahrer auf einem Motorboot neben dem [DRIVER_SEAT], wenn das Boot
         * keine Passagier-Kapazität angibt.
         */
        const val LAUNCH_PASSENGER_SEATS: Int = 5

        /** Minuten pro "−15 min"/"+15 min"-Schritt. Spiegelt das 900 s-Raster. */
        const val RETURN_STEP_MINUTES: Int = 15

        // Token eines quittierten Qualifikations-Hinweises, gespeichert mit dem Trip.
        private const val QUALIFICATION_WARNING = "qualification_warning"
    }
}
