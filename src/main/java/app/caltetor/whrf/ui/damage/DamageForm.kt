package app.caltetor.whrf.ui.damage

import app.caltetor.whrf.data.DamageKeys
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.ReportableItem
import app.caltetor.whrf.db.Boats
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.damage_error_cause_missing
import app.caltetor.whrf.resources.damage_error_part_missing
import app.caltetor.whrf.resources.damage_error_photos_pending
import app.caltetor.whrf.resources.damage_error_when_future
import app.caltetor.whrf.resources.damage_error_when_invalid
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.downscaleToJpeg
import app.caltetor.whrf.ui.trip.TripClock
import app.caltetor.whrf.ui.uiText
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * The damage-incident form's state and logic, as a plain class.
 *
 * The date and time follow the clock until the user edits them, and each item
 * carries at most six photos, counting those still being downscaled.
 */
@OptIn(ExperimentalTime::class)
class DamageForm(
    private val scope: CoroutineScope,
    occurredAt: Instant,
    private val now: () -> Instant,
    private val downscale: (ByteArray) -> ByteArray? = ::downscaleToJpeg,
) {
    /**
     * If the instant cannot be split into a local date or time, the field starts empty, and
     * check() then reports the time as invalid.
     */
    private val _date = MutableStateFlow(DateTimeFormat.localDateOf(occurredAt.toString()).orEmpty())
    val date: StateFlow<String> = _date.asStateFlow()
    private val _time = MutableStateFlow(DateTimeFormat.localTimeOf(occurredAt.toString()).orEmpty())
    val time: StateFlow<String> = _time.asStateFlow()
    /**
     * Once set, these flags are never cleared, so the follow functions stop updating that field
     * for the rest of the form's life.
     */
    private var dateByHand = false
    private var timeByHand = false
    private var nextKey = 0

    private val _cause = MutableStateFlow<String?>(null)
    val cause: StateFlow<String?> = _cause.asStateFlow()
    private val _location = MutableStateFlow("")
    val location: StateFlow<String> = _location.asStateFlow()
    private val _whatHappened = MutableStateFlow("")
    val whatHappened: StateFlow<String> = _whatHappened.asStateFlow()
    private val _anyoneHurt = MutableStateFlow(false)
    val anyoneHurt: StateFlow<Boolean> = _anyoneHurt.asStateFlow()
    private val _thirdParty = MutableStateFlow(false)
    val thirdParty: StateFlow<Boolean> = _thirdParty.asStateFlow()
    private val _thirdPartyDetails = MutableStateFlow("")
    val thirdPartyDetails: StateFlow<String> = _thirdPartyDetails.asStateFlow()

    private val _items = MutableStateFlow<List<Item>>(emptyList())
    val items: StateFlow<List<Item>> = _items.asStateFlow()

    /**
     * Silently replaces the default date while the editor is untouched, and is
     * ignored once the field has been edited by hand.
     */
    fun followDate(value: String) {
        if (!dateByHand) _date.value = value
    }

    fun followTime(value: String) {
        if (!timeByHand) _time.value = value
    }

    fun setDate(value: String) {
        dateByHand = true
        _date.value = value
    }

    fun setTime(value: String) {
        timeByHand = true
        _time.value = value
    }

    fun setCause(value: String) {
        _cause.value = value
    }

    fun setLocation(value: String) {
        // Input longer than the limit is cut without notice. For example, pasting 250 characters
        // keeps the first 200.
        _location.value = value.take(MAX_SHORT)
    }

    fun setWhatHappened(value: String) {
        _whatHappened.value = value.take(MAX_LONG)
    }

    fun setAnyoneHurt(value: Boolean) {
        _anyoneHurt.value = value
    }

    fun setThirdParty(value: Boolean) {
        _thirdParty.value = value
    }

    fun setThirdPartyDetails(value: String) {
        _thirdPartyDetails.value = value.take(MAX_LONG)
    }

    fun addItem(boat: Boats) = addItem(ReportableItem.of(boat))

    /** Adds the equipment as a new item; equipment already in the list is ignored. */
    fun addItem(reportable: ReportableItem) {
        // Items are deduplicated by equipment id, so picking the same boat twice adds nothing.
        if (_items.value.any { it.equipmentId == reportable.id }) return
        // Keys come from a counter that is never reset, so a removed item's key is never reused
        // and a late photo result cannot land on a newer item.
        val item = Item(
            key = nextKey++,
            equipmentId = reportable.id,
            name = reportable.name,
            equipmentType = reportable.equipmentType,
            setOutOfService = reportable.outOfService,
            alreadyOutOfService = reportable.outOfService,
        )
        _items.update { it + item }
    }

    fun removeItem(key: Int) {
        _items.update { list -> list.filterNot { it.key == key } }
    }

    fun setPart(key: Int, part: String) = updateItem(key) { it.copy(part = part) }

    fun setSeverity(key: Int, severity: DamagesRepository.Severity) {
        updateItem(key) {
            it.copy(
                severity = severity,
                // Critical damage proposes taking the item out of service, unless
                // the user has set the toggle themselves.
                setOutOfService =
                    if (it.outOfServiceSet) {
                        it.setOutOfService
                    } else {
                        // Without a manual toggle, the proposal follows severity both ways:
                        // CRITICAL turns it on, and a lower severity turns it back off unless the
                        // item was already out of service.
                        it.alreadyOutOfService || severity == DamagesRepository.Severity.CRITICAL
                    }
            )
        }
    }

    fun setDescription(key: Int, value: String) =
        updateItem(key) { it.copy(description = value.take(MAX_LONG)) }

    /**
     * Marking the toggle as user-set stops later severity changes from overriding it.
     */
    fun setOutOfService(key: Int, value: Boolean) =
        updateItem(key) { it.copy(setOutOfService = value, outOfServiceSet = true) }

    /**
     * Reserves a slot on the item as a pending photo, then downscales in [scope].
     * A photo that cannot be downscaled is kept only if it is already a small
     * JPEG; either way the pending slot is released.
     */
    fun addPhoto(key: Int, raw: ByteArray?) {
        raw ?: return
        var accepted = false
        // The slot is reserved synchronously, before any downscaling starts, so several quick
        // picks cannot together push an item past six photos.
        updateItem(key) { item ->
            // A pick that arrives once the item's budget is spent is turned away
            // quietly.
            if (!item.canAddPhoto) return@updateItem item
            accepted = true
            item.copy(pendingPhotos = item.pendingPhotos + 1)
        }
        // Nothing is launched for a turned-away pick, so no pending count has to be undone.
        if (!accepted) return
        scope.launch {
            // If downscaling fails, the original bytes are kept only when they already look like a
            // JPEG of at most 2,000,000 bytes. Anything else is dropped, but the pending slot is
            // still released below.
            val scaled = downscale(raw) ?: raw.takeIf(::isSmallJpeg)
            // If the item was removed while this photo was scaling, no key matches and the result
            // is discarded.
            updateItem(key) { item ->
                item.copy(
                    photos = if (scaled != null) item.photos + scaled else item.photos,
                    pendingPhotos = (item.pendingPhotos - 1).coerceAtLeast(0),
                )
            }
        }
    }

    fun removePhoto(key: Int, index: Int) {
        // An index outside the list removes nothing.
        updateItem(key) { item ->
            item.copy(photos = item.photos.filterIndexed { i, _ -> i != index })
        }
    }

    private fun updateItem(key: Int, change: (Item) -> Item) {
        // An unknown key leaves the list unchanged.
        _items.update { list -> list.map { if (it.key == key) change(it) else it } }
    }

    /**
     * Returns the thing that is wrong, or null if the form can be assembled. Only
     * what has to be true to make an incident worth sending.
     */
    fun check(): UiText? {
        // Checks run in form order and only the first failure is reported.
        val iso = occurredAtIso() ?: return uiText(Res.string.damage_error_when_invalid)
        if (TripClock.tooFarInFuture(iso, now())) return uiText(Res.string.damage_error_when_future)
        if (cause.value == null) return uiText(Res.string.damage_error_cause_missing)
        items.value.firstOrNull { it.part == null }?.let { item ->
            return uiText(Res.string.damage_error_part_missing, item.name)
        }
        // A photo still being scaled would be missing from the report when build
        // copies the list — say so rather than lose it silently.
        if (items.value.any { it.pendingPhotos > 0 }) {
            return uiText(Res.string.damage_error_photos_pending)
        }
        return null
    }

    /** The header and the items, as the repository takes them. */
    suspend fun build(
        reportedByUserId: String?,
        logbookEntryId: String?,
    ): Pair<DamagesRepository.Incident, List<DamagesRepository.DamagedItem>> {
        // The flag is read once so that thirdPartyInvolved and thirdPartyDetails agree, even if it
        // changes while the incident is assembled.
        val involvesThirdParty = thirdParty.value
        // The details are sent only while the third-party flag is on, so text left behind after
        // switching it off is dropped.
        val incident =
            DamagesRepository.Incident(
                occurredAtIso = requireNotNull(occurredAtIso()),
                cause = requireNotNull(cause.value),
                location = location.value.trim(),
                whatHappened = whatHappened.value.trim(),
                anyoneHurt = anyoneHurt.value,
                thirdPartyInvolved = involvesThirdParty,
                thirdPartyDetails =
                    if (involvesThirdParty) thirdPartyDetails.value.trim() else "",
                reportedByUserId = reportedByUserId,
                logbookEntryId = logbookEntryId,
            )

        val damagedItems =
            items.value.map { item ->
                val part = requireNotNull(item.part)
                val equipmentId = item.equipmentId
                DamagesRepository.DamagedItem(
                    equipmentId = equipmentId,
                    part = part,
                    partLabel = partLabel(part),
                    severity = item.severity,
                    description = item.description.trim(),
                    setOutOfService = item.setOutOfService,
                    photos = item.photos,
                )
            }
        return incident to damagedItems
    }

    private fun occurredAtIso(): String? = DateTimeFormat.localInputsToIso(date.value, time.value)

    /** The part's localized label, or the part key itself if it cannot be resolved. */
    private suspend fun partLabel(part: String): String =
        try {
            // Any failure to resolve the label, including an unknown part key, falls back to the
            // raw key rather than failing the build.
            getString(DamageLabels.part(part))
        } catch (_: Throwable) {
            part
        }

    /**
     * One damaged item as it stands in the form.
     *
     * The photo budget counts the downscaled [photos] together with the
     * [pendingPhotos] still being downscaled.
     */
    data class Item(
        val key: Int,
        val equipmentId: String,
        val name: String,
        val equipmentType: String,
        val part: String? = null,
        val severity: DamagesRepository.Severity = DamagesRepository.Severity.MEDIUM,
        val description: String = "",
        val setOutOfService: Boolean = false,
        val alreadyOutOfService: Boolean = false,
        /** True once the toggle has been touched, so escalating does not undo it. */
        val outOfServiceSet: Boolean = false,
        val photos: List<ByteArray> = emptyList(),
        val pendingPhotos: Int = 0,
    ) {
        val parts: List<String> get() = DamageKeys.partsFor(equipmentType)

        /**
         * The limit counts finished and pending photos together. For example, 4 photos plus 2
         * pending makes 6, which blocks a further pick.
         */
        val canAddPhoto: Boolean
            get() = photos.size + pendingPhotos < DamagesRepository.MAX_PHOTOS
    }

    private companion object {
        const val MAX_SHORT = 200
        const val MAX_LONG = 2000

        /** Whether [bytes] start like a JPEG and are at most 2,000,000 bytes long. */
        fun isSmallJpeg(bytes: ByteArray): Boolean =
            bytes.size <= 2_000_000 &&
                bytes.size > 3 &&
                bytes[0] == 0xFF.toByte() &&
                bytes[1] == 0xD8.toByte() &&
                bytes[2] == 0xFF.toByte()
    }
}
