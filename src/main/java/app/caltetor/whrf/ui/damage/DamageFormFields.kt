/*
 * Renders the two editable steps of a damage report, incident details and per-item damage, as
 * Compose UI bound to a DamageForm. Each step reads the form's observable fields as Compose state
 * and sends every edit straight back through a form setter, so the form holds all the state and
 * the UI only reflects it. Edits to one item are routed by that item's key, not its list position.
 * Shared pieces (headings, whole-row toggles, choice chips and coloured severity chips) keep touch
 * targets and selection styling consistent. The enabled flag reaches every control, so the caller
 * can freeze the whole form at once.
 */
package app.caltetor.whrf.ui.damage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.DamageKeys
import app.caltetor.whrf.data.DamagesRepository
import app.caltetor.whrf.data.Equipment
import app.caltetor.whrf.data.ReportableItem
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.damage_add_item
import app.caltetor.whrf.resources.damage_add_item_placeholder
import app.caltetor.whrf.resources.damage_anyone_hurt
import app.caltetor.whrf.resources.damage_cause_heading
import app.caltetor.whrf.resources.damage_incident_heading
import app.caltetor.whrf.resources.damage_items_heading
import app.caltetor.whrf.resources.damage_when_date_label
import app.caltetor.whrf.resources.damage_item_description_label
import app.caltetor.whrf.resources.damage_location_label
import app.caltetor.whrf.resources.damage_third_party_details_label
import app.caltetor.whrf.resources.damage_when_time_label
import app.caltetor.whrf.resources.damage_what_happened_label
import app.caltetor.whrf.resources.damage_part_heading
import app.caltetor.whrf.resources.damage_photo_apps_not_allowed
import app.caltetor.whrf.resources.damage_photo_camera_not_allowed
import app.caltetor.whrf.resources.damage_photo_description
import app.caltetor.whrf.resources.damage_photo_gallery_not_allowed
import app.caltetor.whrf.resources.damage_photo_pick
import app.caltetor.whrf.resources.damage_photo_remove
import app.caltetor.whrf.resources.damage_photo_take
import app.caltetor.whrf.resources.damage_photos_heading
import app.caltetor.whrf.resources.damage_placeholder_date
import app.caltetor.whrf.resources.damage_description_placeholder
import app.caltetor.whrf.resources.damage_location_placeholder
import app.caltetor.whrf.resources.damage_placeholder_time
import app.caltetor.whrf.resources.damage_what_happened_placeholder
import app.caltetor.whrf.resources.damage_remove_item
import app.caltetor.whrf.resources.damage_severity_critical
import app.caltetor.whrf.resources.damage_severity_heading
import app.caltetor.whrf.resources.damage_severity_high
import app.caltetor.whrf.resources.damage_severity_low
import app.caltetor.whrf.resources.damage_severity_medium
import app.caltetor.whrf.resources.damage_third_party
import app.caltetor.whrf.ui.PhotoSource
import app.caltetor.whrf.ui.decodeImageBitmap
import app.caltetor.whrf.ui.rememberCameraCapture
import app.caltetor.whrf.ui.rememberImagePicker
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize
import app.caltetor.whrf.ui.trip.CatalogPicker
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Step one: the incident's date, time, cause, location and what happened, read from and written
 * back to [form].
 */
@Composable
fun IncidentFields(form: DamageForm, enabled: Boolean) {
    // Each field is collected as Compose state, so a change made through any setter recomposes
    // this step. The text fields are fully controlled: they show only what the form holds after
    // its setter has run.
    val date by form.date.collectAsState()
    val time by form.time.collectAsState()
    val cause by form.cause.collectAsState()
    val location by form.location.collectAsState()
    val whatHappened by form.whatHappened.collectAsState()
    val anyoneHurt by form.anyoneHurt.collectAsState()
    val thirdParty by form.thirdParty.collectAsState()
    val thirdPartyDetails by form.thirdPartyDetails.collectAsState()

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionHeading(stringResource(Res.string.damage_incident_heading))

        // Date and time split the row evenly through weight(1f). Both are free text; no format is
        // enforced here, and the typed string goes straight to setDate or setTime.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                value = date,
                onValueChange = form::setDate,
                label = { Text(stringResource(Res.string.damage_when_date_label)) },
                placeholder = { Text(stringResource(Res.string.damage_placeholder_date)) },
                singleLine = true,
                enabled = enabled,
                modifier = Modifier.weight(1f),
            )
            OutlinedTextField(
                value = time,
                onValueChange = form::setTime,
                label = { Text(stringResource(Res.string.damage_when_time_label)) },
                placeholder = { Text(stringResource(Res.string.damage_placeholder_time)) },
                singleLine = true,
                enabled = enabled,
                modifier = Modifier.weight(1f),
            )
        }

        Text(
            text = stringResource(Res.string.damage_cause_heading),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per key in DamageKeys.CAUSES, in that order. A chip is selected when its
            // key equals the stored cause, so at most one chip is highlighted, and none is
            // highlighted if the stored cause matches no key.
            DamageKeys.CAUSES.forEach { key ->
                ChoiceChip(
                    label = stringResource(DamageLabels.cause(key)),
                    selected = cause == key,
                    enabled = enabled,
                    onClick = { form.setCause(key) },
                )
            }
        }

        OutlinedTextField(
            value = location,
            onValueChange = form::setLocation,
            label = { Text(stringResource(Res.string.damage_location_label)) },
            placeholder = { Text(stringResource(Res.string.damage_location_placeholder)) },
            singleLine = true,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
        )

        // The box starts at 2 visible lines and grows to 5 before its content scrolls.
        OutlinedTextField(
            value = whatHappened,
            onValueChange = form::setWhatHappened,
            label = { Text(stringResource(Res.string.damage_what_happened_label)) },
            placeholder = { Text(stringResource(Res.string.damage_what_happened_placeholder)) },
            minLines = 2,
            maxLines = 5,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
        )

        ToggleRow(
            title = stringResource(Res.string.damage_anyone_hurt),
            checked = anyoneHurt,
            onCheckedChange = form::setAnyoneHurt,
            enabled = enabled,
        )

        ToggleRow(
            title = stringResource(Res.string.damage_third_party),
            checked = thirdParty,
            onCheckedChange = form::setThirdParty,
            enabled = enabled,
        )
        // The details field exists only while thirdParty is true. Switching the toggle off hides
        // the field, but nothing here clears thirdPartyDetails.
        if (thirdParty) {
            OutlinedTextField(
                value = thirdPartyDetails,
                onValueChange = form::setThirdPartyDetails,
                label = { Text(stringResource(Res.string.damage_third_party_details_label)) },
                minLines = 2,
                maxLines = 4,
                enabled = enabled,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Step two: one [DamagedItemCard] per item the report covers. The first card cannot be removed.
 *
 * The picker below the cards offers only the catalog items that are not already in the report.
 *
 * [catalog] is the reportable inventory to offer.
 */
@Composable
fun DamagedItemsFields(
    form: DamageForm,
    catalog: List<ReportableItem>,
    enabled: Boolean,
) {
    // Each card is handed an item value from this list; the cards collect nothing themselves and
    // recompose when the list changes.
    val items by form.items.collectAsState()
    // Builds the type-to-label lookup once and shares it between the cards and the picker labels.
    val typeLabel = rememberTypeLabels()

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionHeading(stringResource(Res.string.damage_items_heading))

        // The index is used only to decide removability. Index 0 never gets a remove button, so
        // this UI can never empty the list.
        items.forEachIndexed { index, item ->
            // Keyed by the stable item key, so a card keeps its state when another item is removed.
            key(item.key) {
                DamagedItemCard(
                    form = form,
                    item = item,
                    typeLabel = typeLabel(item.equipmentType),
                    removable = index > 0,
                    enabled = enabled,
                )
            }
        }

        // Filtering is by equipmentId. For example, with catalog items A, B and C, where A is
        // already reported, the picker offers only B and C, so the same equipment cannot be added
        // twice.
        val alreadyReported = items.map { it.equipmentId }.toSet()
        val addLabel = stringResource(Res.string.damage_add_item)
        // onSelect may deliver null; ?.let ignores it and passes a real choice to addItem. Each
        // entry reads as the name, a middle dot, then the localized type label.
        CatalogPicker(
            label = addLabel,
            items = catalog.filter { it.id !in alreadyReported },
            placeholder = stringResource(Res.string.damage_add_item_placeholder),
            onSelect = { chosen -> chosen?.let(form::addItem) },
            labelOf = { "${it.name} · ${typeLabel(it.equipmentType)}" },
            enabled = enabled,
        )
    }
}

/**
 * Localized labels for each equipment type. An unknown type falls back to the boat label.
 */
@Composable
private fun rememberTypeLabels(): (String) -> String {
    // The four known types are mapped to localized strings, with stringResource called in the same
    // fixed order on every composition. The map is rebuilt each time, but remember compares its
    // keys by equality, so the returned lambda is reused while the strings stay the same.
    val labels = buildMap {
        listOf(Equipment.BOAT, Equipment.LAUNCH, Equipment.OAR_SET, Equipment.ERG).forEach { type ->
            this[type] = stringResource(DamageLabels.type(type))
        }
    }
    // getValue cannot miss, because "boat" is always inserted just above. Any type outside the
    // four falls back to this label.
    val unknown = labels.getValue(Equipment.BOAT)
    return remember(labels, unknown) { { type -> labels[type] ?: unknown } }
}

/**
 * A bordered card that edits one item. Every callback carries item.key, so the form updates the
 * right item even after earlier items are removed and positions shift.
 */
@Composable
private fun DamagedItemCard(
    form: DamageForm,
    item: DamageForm.Item,
    typeLabel: String,
    removable: Boolean,
    enabled: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.name,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = typeLabel,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Removal is by key, not index, so it stays correct if the list has changed since this
            // card was composed.
            if (removable) {
                TextButton(
                    onClick = { form.removeItem(item.key) },
                    enabled = enabled,
                    modifier = Modifier.defaultMinSize(minHeight = WhrfSize.touchTarget),
                ) {
                    Text(stringResource(Res.string.damage_remove_item))
                }
            }
        }

        Text(
            text = stringResource(Res.string.damage_part_heading),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The part choices come from the item's own parts list, so they can differ between
            // items. The selection compares against item.part, and each click sets the part for
            // this key only.
            item.parts.forEach { part ->
                ChoiceChip(
                    label = stringResource(DamageLabels.part(part)),
                    selected = item.part == part,
                    enabled = enabled,
                    onClick = { form.setPart(item.key, part) },
                )
            }
        }

        SeveritySelector(
            severity = item.severity,
            onSelect = { form.setSeverity(item.key, it) },
            enabled = enabled,
        )

        OutlinedTextField(
            value = item.description,
            onValueChange = { form.setDescription(item.key, it) },
            label = { Text(stringResource(Res.string.damage_item_description_label)) },
            placeholder = { Text(stringResource(Res.string.damage_description_placeholder)) },
            minLines = 2,
            maxLines = 5,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
        )

        // DamageLabels.outOfService returns a title and a help text chosen by equipment type. They
        // are destructured here and resolved to strings for the toggle.
        val (outOfService, outOfServiceHelp) = DamageLabels.outOfService(item.equipmentType)
        ToggleRow(
            title = stringResource(outOfService),
            detail = stringResource(outOfServiceHelp),
            checked = item.setOutOfService,
            onCheckedChange = { form.setOutOfService(item.key, it) },
            enabled = enabled,
        )

        // Photos are edited per item, so each card gets its own picker and camera sources bound to
        // its key.
        PhotoStrip(form = form, item = item, enabled = enabled)
    }
}

/** Side length of a photo thumbnail. */
private val PHOTO_SIZE = 96.dp

/**
 * The photos attached to [item], with the controls to add more. Thumbnails are decoded here.
 */
@Composable
private fun PhotoStrip(
    form: DamageForm,
    item: DamageForm.Item,
    enabled: Boolean,
) {
    // Both sources hand raw image bytes to addPhoto under this item's key. Their current state
    // (Ready, NotAllowed or otherwise) decides which buttons and notes appear below.
    val pickFromGallery = rememberImagePicker { bytes -> form.addPhoto(item.key, bytes) }
    val takePhoto = rememberCameraCapture { bytes -> form.addPhoto(item.key, bytes) }
    // Read here so launchUnfocused can clear focus and hide the keyboard before the camera or
    // gallery opens.
    val focus = LocalFocusManager.current
    val softKeyboard = LocalSoftwareKeyboardController.current

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The count adds pendingPhotos to the saved photos, so a photo still being added is
        // counted straight away. For example, 2 saved and 1 pending shows 3.
        Text(
            text = stringResource(
                Res.string.damage_photos_heading,
                item.photos.size + item.pendingPhotos,
                DamagesRepository.MAX_PHOTOS,
            ),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )

        // The photos already on the form; each is decoded once per byte array.
        val saved = item.photos
        if (saved.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Decoding is remembered per byte array and not redone on every recomposition. The
                // content description numbers photos from 1 (index + 1), while removePhoto takes
                // the 0-based index into item.photos.
                saved.forEachIndexed { index, bytes ->
                    val bitmap = remember(bytes) { decodeImageBitmap(bytes) }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.width(PHOTO_SIZE),
                    ) {
                        // A failed decode gives null, so no thumbnail is drawn. The remove button
                        // below still appears, so an unreadable photo can still be removed.
                        if (bitmap != null) {
                            Image(
                                bitmap = bitmap,
                                contentDescription = stringResource(Res.string.damage_photo_description, index + 1),
                                modifier = Modifier
                                    .size(PHOTO_SIZE)
                                    .clip(WhrfShape.control),
                            )
                        }
                        TextButton(
                            onClick = { form.removePhoto(item.key, index) },
                            enabled = enabled,
                            modifier = Modifier.defaultMinSize(minHeight = WhrfSize.touchTarget),
                        ) {
                            Text(stringResource(Res.string.damage_photo_remove))
                        }
                    }
                }
            }
        }

        // canAddPhoto gates the whole add section, including the blocked note, so nothing about
        // adding photos is shown once the item cannot take more.
        if (item.canAddPhoto) {
            // Only a Ready source exposes launch. The casts below run only inside the matching
            // canTake or canPick branch.
            val canTake = takePhoto is PhotoSource.Ready
            val canPick = pickFromGallery is PhotoSource.Ready
            // When neither source is Ready, the button row is left out entirely. When only one is
            // Ready, its button takes the full width, because each button claims weight(1f).
            if (canTake || canPick) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (canTake) {
                        PhotoButton(
                            label = Res.string.damage_photo_take,
                            onClick = launchUnfocused((takePhoto as PhotoSource.Ready).launch, focus, softKeyboard),
                            enabled = enabled,
                        )
                    }
                    if (canPick) {
                        PhotoButton(
                            label = Res.string.damage_photo_pick,
                            onClick = launchUnfocused((pickFromGallery as PhotoSource.Ready).launch, focus, softKeyboard),
                            enabled = enabled,
                        )
                    }
                }
            }

            // The note can appear next to a working button; for example, with the camera
            // NotAllowed and the gallery Ready, the gallery button shows above a camera-blocked
            // note.
            blockedNote(takePhoto, pickFromGallery)?.let { note ->
                Text(
                    text = stringResource(note),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** An equal share of the row. */
@Composable
private fun RowScope.PhotoButton(label: StringResource, onClick: () -> Unit, enabled: Boolean) {
    // Padding is vertical only, so a long label gets the full button width within its equal share
    // of the row.
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        shape = WhrfShape.control,
        contentPadding = PaddingValues(vertical = 12.dp),
        modifier = Modifier.weight(1f),
    ) {
        Text(stringResource(label))
    }
}

/** Wraps [launch] so focus is cleared and the soft keyboard hidden before it runs. */
fun launchUnfocused(
    launch: () -> Unit,
    focus: FocusManager,
    keyboard: SoftwareKeyboardController?,
): () -> Unit = {
    focus.clearFocus(true)
    keyboard?.hide()
    launch()
}

/**
 * The note to show when the camera, the gallery or both are not allowed, naming which one is
 * blocked; null when neither is.
 */
fun blockedNote(camera: PhotoSource, gallery: PhotoSource): StringResource? {
    // Only NotAllowed counts as blocked. A source in any other state that is not Ready produces no
    // button and no note.
    val cameraBlocked = camera is PhotoSource.NotAllowed
    val galleryBlocked = gallery is PhotoSource.NotAllowed
    return when {
        // The combined case is checked first, so it wins over the single-source messages. Camera
        // blocked with gallery allowed falls to the next branch.
        cameraBlocked && galleryBlocked -> Res.string.damage_photo_apps_not_allowed
        cameraBlocked -> Res.string.damage_photo_camera_not_allowed
        galleryBlocked -> Res.string.damage_photo_gallery_not_allowed
        else -> null
    }
}

/**
 * The heading style for each step; sub-headings inside a step use titleSmall instead.
 */
@Composable
private fun SectionHeading(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * A whole row that toggles, so the label and the switch share one touch target.
 */
@Composable
private fun ToggleRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    detail: String? = null,
) {
    // Modifier order matters here. The clip comes before clickable so the ripple follows the
    // rounded shape, and the padding comes after clickable so the padded area also responds. A tap
    // anywhere on the row flips checked through the same callback the switch uses, and Role.Switch
    // lets accessibility services report it as a switch.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = WhrfSize.touchTarget)
            .clip(WhrfShape.container)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.container)
            .clickable(enabled = enabled, role = Role.Switch) { onCheckedChange(!checked) }
            .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            if (detail != null) {
                Text(
                    text = detail,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // The switch keeps its own handler with the same callback, so a tap on either the switch
        // or the rest of the row toggles once.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
    }
}

/** One mutually-exclusive option. The selected one is tinted with the accent. */
@Composable
private fun ChoiceChip(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Selected styling is the accent at 18% alpha as the fill, a 2dp accent border and semibold
    // accent text. Unselected chips get a transparent fill, a 1dp outline and normal-weight text.
    val accent = MaterialTheme.colorScheme.primary
    // The minimum size is the touch target in both dimensions, so a short label still gives a
    // full-size tap area. Role.RadioButton tells accessibility services that these options exclude
    // each other.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .defaultMinSize(minWidth = WhrfSize.touchTarget, minHeight = WhrfSize.touchTarget)
            .clip(WhrfShape.control)
            .background(if (selected) accent.copy(alpha = 0.18f) else Color.Transparent)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) accent else MaterialTheme.colorScheme.outline,
                shape = WhrfShape.control,
            )
            .clickable(enabled = enabled, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (selected) accent else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * The severity scale, rendered as a row of choice chips coloured by the status colours.
 */
@Composable
private fun SeveritySelector(
    severity: DamagesRepository.Severity,
    onSelect: (DamagesRepository.Severity) -> Unit,
    enabled: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(Res.string.damage_severity_heading),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Four chips in fixed order from low to critical, coloured good, info, warn and crit.
            // Each shows selected when its value equals the current severity.
            SeverityChip(stringResource(Res.string.damage_severity_low), DamagesRepository.Severity.LOW, severity, WhrfColors.statusGood, onSelect, enabled)
            SeverityChip(stringResource(Res.string.damage_severity_medium), DamagesRepository.Severity.MEDIUM, severity, WhrfColors.statusInfo, onSelect, enabled)
            SeverityChip(stringResource(Res.string.damage_severity_high), DamagesRepository.Severity.HIGH, severity, WhrfColors.statusWarn, onSelect, enabled)
            SeverityChip(stringResource(Res.string.damage_severity_critical), DamagesRepository.Severity.CRITICAL, severity, WhrfColors.statusCrit, onSelect, enabled)
        }
    }
}

/**
 * Works like ChoiceChip but takes its own colour and has a minimum width of 96dp, so the four
 * severity chips come out a similar size. Clicking the chip that is already selected calls
 * onSelect again with the same value.
 */
@Composable
private fun SeverityChip(
    label: String,
    value: DamagesRepository.Severity,
    current: DamagesRepository.Severity,
    color: Color,
    onSelect: (DamagesRepository.Severity) -> Unit,
    enabled: Boolean,
) {
    // Selection is plain enum equality, so exactly one of the four chips is highlighted for any
    // severity value.
    val selected = current == value
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .defaultMinSize(minWidth = 96.dp, minHeight = WhrfSize.touchTarget)
            .clip(WhrfShape.control)
            .background(if (selected) color.copy(alpha = 0.18f) else Color.Transparent)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) color else MaterialTheme.colorScheme.outline,
                shape = WhrfShape.control,
            )
            .clickable(enabled = enabled, role = Role.RadioButton) { onSelect(value) }
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (selected) color else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
