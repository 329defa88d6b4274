/*
 * Runs a kiosk screen for logging club work: a PIN card blocks it until the view model reports an
 * unlocked user, and then a scrolling form edits the people, date, hours, task and description
 * held in the view model's state flows, with recent entries from the repository listed below. Taps
 * go to view model setters, and the Save button calls submit. The view model's UiState controls
 * which controls are enabled and what the result line says. Two effects depend on that state: one
 * polls lockIfIdle while someone is unlocked, and the other locks and calls onClose after a Saved
 * state. Small private composables (step buttons, chips and the hours stepper) keep touch targets
 * at WhrfSize.touchTarget.
 */
package app.caltetor.whrf.ui.clubwork

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.data.ClubworkRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.SettingsRepository
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.admin_back
import app.caltetor.whrf.resources.clubwork_category_label
import app.caltetor.whrf.resources.clubwork_date_heading
import app.caltetor.whrf.resources.clubwork_day_today
import app.caltetor.whrf.resources.clubwork_day_yesterday
import app.caltetor.whrf.resources.clubwork_description_label
import app.caltetor.whrf.resources.clubwork_hours_decimal
import app.caltetor.whrf.resources.clubwork_hours_heading
import app.caltetor.whrf.resources.clubwork_hours_less
import app.caltetor.whrf.resources.clubwork_hours_more
import app.caltetor.whrf.resources.clubwork_hours_whole
import app.caltetor.whrf.resources.clubwork_logged_by
import app.caltetor.whrf.resources.clubwork_member_search
import app.caltetor.whrf.resources.clubwork_people_empty
import app.caltetor.whrf.resources.clubwork_people_heading
import app.caltetor.whrf.resources.clubwork_recent_heading
import app.caltetor.whrf.resources.clubwork_remove_person
import app.caltetor.whrf.resources.clubwork_save
import app.caltetor.whrf.resources.clubwork_saved
import app.caltetor.whrf.resources.clubwork_task_heading
import app.caltetor.whrf.resources.clubwork_title
import app.caltetor.whrf.resources.clubwork_unlock_hint
import app.caltetor.whrf.resources.clubwork_unlock_title
import app.caltetor.whrf.ui.DateTimeFormat
import app.caltetor.whrf.ui.admin.AdminPinCard
import app.caltetor.whrf.ui.asString
import app.caltetor.whrf.ui.clubwork.ClubworkViewModel.UiState
import app.caltetor.whrf.ui.theme.WhrfColors
import app.caltetor.whrf.ui.theme.WhrfShape
import app.caltetor.whrf.ui.theme.WhrfSize
import app.caltetor.whrf.ui.trip.CrewMemberField
import kotlinx.coroutines.delay
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.currentKoinScope

/**
 * Clubwork logger: unlocked with a member or admin PIN, then collects people,
 * date, hours and task for an entry and lists recent entries below.
 */
@Composable
fun ClubworkScreen(onClose: () -> Unit, modifier: Modifier = Modifier) {
    // Every dependency comes from the current Koin scope. Because of remember(scope), each
    // instance is looked up once and reused across recompositions, and is fetched again only if
    // the scope itself changes.
    val scope = currentKoinScope()
    val vm = remember(scope) { scope.get<ClubworkViewModel>() }
    val membersRepo = remember(scope) { scope.get<MembersRepository>() }
    val settings = remember(scope) { scope.get<SettingsRepository>() }
    val clubworkRepo = remember(scope) { scope.get<ClubworkRepository>() }

    // admin holds the unlocked user, or null while locked; null selects the PIN card below. state
    // is the save lifecycle and drives enabling, the result line and the auto-close effect.
    val admin by vm.admin.collectAsState()
    val state by vm.state.collectAsState()

    // While unlocked, check every 5 seconds whether the logger has gone idle.
    LaunchedEffect(admin) {
        // The effect is keyed on admin, so any change of user restarts it and cancels a pending
        // delay. When admin becomes null, the new run skips the loop and polling stops until
        // someone unlocks again.
        while (admin != null) {
            delay(5_000L)
            vm.lockIfIdle()
        }
    }

    // After a save, wait 5 seconds, then lock and close.
    LaunchedEffect(state) {
        // The effect is keyed on state, so if state moves away from Saved before the delay ends,
        // the coroutine is cancelled and neither lock nor onClose runs.
        if (state is UiState.Saved) {
            delay(ClubworkViewModel.SAVED_RETURN_MS)
            // lock runs before onClose here, just as with the Back button, so every path out of
            // this screen leaves the view model locked.
            vm.lock()
            onClose()
        }
    }

    // pointerInput is keyed on Unit, so the touch-tracking coroutine starts once and is not
    // restarted on recomposition. It wraps the whole screen, so touches on the PIN card are
    // tracked as well as touches on the form.
    Box(
        modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            // Pointer activity feeds the view model's idle tracking.
            .pointerInput(Unit) { awaitPointerEventScope { trackTouches(vm) } },
        contentAlignment = Alignment.TopCenter,
    ) {
        // admin is a delegated property and cannot be smart-cast. Copying it into a local val lets
        // the else branch use who as non-null for its name and isAdmin checks.
        val who = admin
        if (who == null) {
            AdminPinCard(
                title = stringResource(Res.string.clubwork_unlock_title),
                onUnlocked = vm::unlock,
                hint = stringResource(Res.string.clubwork_unlock_hint),
                onCancel = onClose,
                adminOnly = false,
            )
        } else {
            // These collections exist only inside the unlocked branch, so their flows are
            // collected only while someone is signed in. Each one shows an empty list until its
            // first emission.
            val members by membersRepo.activeMembers().collectAsState(emptyList())
            val configured by settings.clubworkCategories.collectAsState(emptyList())
            val recent by clubworkRepo.recent().collectAsState(emptyList())
            val people by vm.people.collectAsState()
            val date by vm.date.collectAsState()
            val hoursTenths by vm.hoursTenths.collectAsState()
            val category by vm.category.collectAsState()
            val workDescription by vm.description.collectAsState()
            // saving includes Saved, so the form stays frozen during the pause before auto-close.
            // The Back button checks only Saving, so it can still leave early after a save.
            val saving = state is UiState.Saving || state is UiState.Saved

            Surface(
                modifier = Modifier.widthIn(max = 720.dp).padding(24.dp),
                shape = WhrfShape.container,
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(28.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        stringResource(Res.string.clubwork_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    Text(
                        stringResource(Res.string.clubwork_logged_by, who.name),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )

                    // --- People: admins add and remove, everyone sets hours ---
                    SectionHeading(stringResource(Res.string.clubwork_people_heading))
                    if (who.isAdmin) {
                        // The search text is remembered inside the admin branch, so it starts
                        // empty again whenever that branch leaves and re-enters composition.
                        var memberSearch by remember { mutableStateOf("") }
                        // The user ids already in the list go into a set, so the filter leaves
                        // them out of the picker and a person cannot be added twice.
                        val alreadyIn = people.mapTo(mutableSetOf()) { it.userId }
                        // sortedBy on a Boolean puts false before true, and the sort is stable.
                        // The member whose display_name matches the logged-in name moves to the
                        // top while the others keep their order: Ann, Bob (logged in), Cy becomes
                        // Bob, Ann, Cy.
                        val choices = members.filter { it.id !in alreadyIn }.sortedBy { it.display_name != who.name }
                        CrewMemberField(
                            label = stringResource(Res.string.clubwork_member_search),
                            value = memberSearch, onValueChange = { memberSearch = it },
                            onMemberPicked = { vm.addPerson(it); memberSearch = "" },
                            members = choices, enabled = !saving,
                        )
                    }
                    if (people.isEmpty()) {
                        Text(
                            stringResource(Res.string.clubwork_people_empty),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Each person gets a row with their own hours stepper. Non-admins get a null
                    // onRemove, which makes PersonRow leave out the remove button, so only admins
                    // can take people off the list.
                    people.forEach { person ->
                        PersonRow(
                            person = person,
                            enabled = !saving,
                            onHours = { vm.setHoursFor(person.userId, it) },
                            onRemove = if (who.isAdmin) {
                                { vm.removePerson(person.userId) }
                            } else {
                                // A null here is what PersonRow checks to hide its remove control.
                                null
                            },
                        )
                    }

                    // --- When: today, with yesterday a tap away ---
                    SectionHeading(stringResource(Res.string.clubwork_date_heading))
                    FlowRow(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The date chips come from the view model. dayLabel names them by their
                        // position in this list, and a chip shows as selected when its date equals
                        // the view model's current date.
                        val days = vm.dateChoices()
                        days.forEachIndexed { index, day ->
                            ChoiceChip(
                                label = dayLabel(index, day),
                                selected = day == date,
                                enabled = !saving,
                                onClick = { vm.setDate(day) },
                            )
                        }
                    }

                    // --- Hours: half-hour steps, kiosk-sized targets ---
                    SectionHeading(stringResource(Res.string.clubwork_hours_heading))
                    // This stepper edits the single hours value in the view model through
                    // setHours. The rows above edit each person's value through setHoursFor.
                    HoursStepper(hoursTenths, enabled = !saving, onChange = vm::setHours)

                    // --- What: chips for agreed tasks, then any entry ---
                    SectionHeading(stringResource(Res.string.clubwork_task_heading))
                    // Chips appear only when categories are configured. The free-text field below
                    // is always shown, so a task can be entered even with no chips.
                    if (configured.isNotEmpty()) {
                        FlowRow(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Selection is an exact string match against category, so typing a
                            // configured label into the text field also highlights its chip.
                            configured.forEach { label ->
                                ChoiceChip(
                                    label = label,
                                    selected = label == category,
                                    enabled = !saving,
                                    // Tap a selected chip to deselect.
                                    onClick = { vm.setCategory(if (label == category) "" else label) },
                                )
                            }
                        }
                    }

                    // The chips and this field edit the same category value, so tapping a chip
                    // fills the field and editing the field clears or changes the chip selection.
                    OutlinedTextField(
                        value = category,
                        onValueChange = vm::setCategory,
                        label = { Text(stringResource(Res.string.clubwork_category_label)) },
                        singleLine = true,
                        enabled = !saving,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The description scrolls inside the field after four lines and starts at two
                    // lines tall.
                    OutlinedTextField(
                        value = workDescription,
                        onValueChange = vm::setDescription,
                        label = { Text(stringResource(Res.string.clubwork_description_label)) },
                        minLines = 2,
                        maxLines = 4,
                        enabled = !saving,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    // --- Result line, save, back ---
                    when (val s = state) {
                        is UiState.Error -> Text(
                            s.message.asString(),
                            color = WhrfColors.statusCrit,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        is UiState.Saved -> Text(
                            pluralStringResource(Res.plurals.clubwork_saved, s.count, s.count),
                            color = WhrfColors.statusGood,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        else -> Unit
                    }

                    // Back and Save share the row equally through weight(1f).
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Back locks before closing. It is disabled only while a save is in
                        // flight, so a save cannot be abandoned partway through.
                        OutlinedButton(
                            onClick = {
                                vm.lock()
                                onClose()
                            },
                            enabled = state !is UiState.Saving,
                            shape = WhrfShape.control,
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 14.dp),
                            modifier = Modifier.weight(1f),
                        ) { Text(stringResource(Res.string.admin_back)) }
                        // Save is disabled during Saving and Saved, which blocks a second submit
                        // both while one is running and during the pause before auto-close.
                        Button(
                            onClick = vm::submit,
                            enabled = !saving,
                            shape = WhrfShape.control,
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 14.dp),
                            modifier = Modifier.weight(1f),
                        ) { Text(stringResource(Res.string.clubwork_save)) }
                    }

                    // --- Recent entries ---
                    if (recent.isNotEmpty()) {
                        // The divider and heading appear only when there is at least one recent
                        // entry.
                        HorizontalDivider(color = MaterialTheme.colorScheme.outline)
                        SectionHeading(stringResource(Res.string.clubwork_recent_heading))
                        // Each entry becomes one line of fields joined by " · ". listOfNotNull
                        // drops null fields, so an entry with no category ends after its hours
                        // without a trailing separator.
                        recent.forEach { entry ->
                            Text(
                                listOfNotNull(
                                    entry.member_name,
                                    DateTimeFormat.shortDate(entry.worked_on),
                                    hoursText(entry.hours_tenths.toInt()),
                                    entry.category,
                                ).joinToString(" · "),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

// ---------- small kiosk-shaped building blocks ----------

@Composable
private fun SectionHeading(text: String) {
    // Every section title on the form uses the same style, taken from this helper.
    Text(
        text,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Lays out one person: the name takes all leftover width, followed by their hours stepper and, for
 * admins only, a remove button. Padding is applied only at the start, so the buttons sit flush
 * with the rounded border at the end.
 */
@Composable
private fun PersonRow(
    person: ClubworkViewModel.Person,
    enabled: Boolean,
    onHours: (Int) -> Unit,
    onRemove: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(WhrfShape.control)
            .border(1.dp, MaterialTheme.colorScheme.outline, WhrfShape.control)
            .padding(start = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            person.name,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        HoursStepper(person.hoursTenths, enabled, onHours)
        if (onRemove != null) {
            // The visible label is only the cross, so the content description carries the person's
            // name, letting a screen reader say which person the button removes.
            StepButton("✕", stringResource(Res.string.clubwork_remove_person, person.name), enabled, onRemove)
        }
    }
}

/**
 * Hours in tenths, stepped by half an hour between 0.5 and 12 hours.
 */
@Composable
private fun HoursStepper(tenths: Int, enabled: Boolean, onChange: (Int) -> Unit) {
    // The stepper does not clamp values itself. The minus button is disabled once tenths is no
    // longer above MIN_HOURS_TENTHS, and the plus button once it is no longer below
    // MAX_HOURS_TENTHS, so values within range stay there as long as the view model sets them only
    // through these buttons.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        StepButton(
            "\u2212",
            stringResource(Res.string.clubwork_hours_less),
            enabled && tenths > ClubworkViewModel.MIN_HOURS_TENTHS,
        ) {
            onChange(tenths - ClubworkViewModel.STEP_TENTHS)
        }
        // The minimum width keeps the buttons from shifting as the hours text changes length.
        Text(
            hoursText(tenths),
            modifier = Modifier.widthIn(min = 64.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        StepButton(
            "+",
            stringResource(Res.string.clubwork_hours_more),
            enabled && tenths < ClubworkViewModel.MAX_HOURS_TENTHS,
        ) {
            onChange(tenths + ClubworkViewModel.STEP_TENTHS)
        }
    }
}

@Composable
private fun StepButton(label: String, description: String, enabled: Boolean, onClick: () -> Unit) {
    // A fixed square of the kiosk touch-target size. clip comes before clickable so the press
    // ripple follows the rounded shape. The semantics description gives the glyph-only label a
    // spoken name.
    Box(
        modifier = Modifier
            .size(WhrfSize.touchTarget)
            .clip(WhrfShape.control)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = if (enabled) {
                // The glyph is dimmed when disabled, because the Box itself gives no visual sign
                // of being disabled.
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

@Composable
private fun ChoiceChip(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // defaultMinSize keeps even short labels at touch-target size and lets longer ones grow.
    // padding comes after clickable, so the padded area also responds to taps.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = WhrfSize.touchTarget, minHeight = WhrfSize.touchTarget)
            .clip(WhrfShape.control)
            .background(
                if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.18f) else Color.Transparent,
            )
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) {
                    // A selected chip gets a thicker primary border and a faint primary fill,
                    // while unselected chips use the outline color on a transparent background.
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.outline
                },
                WhrfShape.control,
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Selection shows in weight as well as color.
        Text(
            label,
            color = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Names each chip by its position rather than by checking the clock, so it relies on dateChoices
 * putting today first and yesterday second. Every later position shows a shortened date.
 */
@Composable
private fun dayLabel(index: Int, date: LocalDate): String =
    when (index) {
        0 -> stringResource(Res.string.clubwork_day_today)
        1 -> stringResource(Res.string.clubwork_day_yesterday)
        // Short date without its last four characters.
        else -> DateTimeFormat.shortDate(date.toString()).dropLast(4)
    }

/**
 * Splits tenths into whole hours and a remainder. For example, 30 gives 30 % 10 == 0 and the
 * whole-hours string with 3, while 25 gives the decimal string with 2 and 5.
 */
@Composable
private fun hoursText(tenths: Int): String =
    if (tenths % 10 == 0) {
        stringResource(Res.string.clubwork_hours_whole, tenths / 10)
    } else {
        stringResource(Res.string.clubwork_hours_decimal, tenths / 10, tenths % 10)
    }
