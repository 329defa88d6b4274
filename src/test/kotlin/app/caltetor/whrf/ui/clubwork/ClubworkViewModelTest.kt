/*
 * Exercises ClubworkViewModel over the Koin test graph with a push callback that counts calls and
 * a clock the test sets by hand. The flow is: unlock with an identity, pick people, set hours and
 * a description, then submit. The tests check the stored rows and queued outbox rows, the narrower
 * choices a non-admin gets, the empty-description error and the idle lock.
 */
package app.caltetor.whrf.ui.clubwork

import android.app.Application
import app.caltetor.whrf.data.ClubworkRepository
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.SettingsRepository.AdminIdentity
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.clubwork_error_description_missing
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.clubwork.ClubworkViewModel.UiState
import app.caltetor.whrf.ui.outboxKinds
import app.caltetor.whrf.ui.seedMember
import app.caltetor.whrf.ui.uiTestKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClubworkViewModelTest {
    private val koin = uiTestKoin()
    private var pushes = 0
    private var nowMs = 0L
    /**
     * The model is built on first use; its clock lambda reads nowMs each time, so later
     * assignments are seen.
     */
    private val vm by lazy { ClubworkViewModel(koin.get(), { pushes++ }, nowMs = { nowMs }) }

    @After fun close() = koin.close()

    @Test fun adminLogsHoursForTwoMembersAndAsksForAPush() = runBlocking {
        koin.seedMember("m1", "Anna")
        koin.seedMember("m2", "Ben")
        vm.unlock(AdminIdentity("a1", "Admin", isAdmin = true))
        koin.get<MembersRepository>().activeMembers().first().forEach(vm::addPerson)
        // The value is kept as given in hours_tenths, 35 for each person below.
        vm.setHours(35)
        vm.setDescription("  Steg repariert ")

        vm.submit()

        // One submit saves a row and queues a "clubwork" outbox row for each of the two members,
        // but asks for only one push.
        assertEquals(UiState.Saved(2), vm.state.value)
        assertEquals(1, pushes)
        assertEquals(listOf("clubwork", "clubwork"), koin.outboxKinds())
        val rows = koin.get<ClubworkRepository>().recent().first()
        assertEquals(setOf("m1" to 35L, "m2" to 35L), rows.map { it.user_id to it.hours_tenths }.toSet())
        // Leading and trailing spaces are trimmed from the description before it is saved.
        assertEquals("Steg repariert", rows.first().description)
    }

    @Test fun memberLogsOnlyThemselvesAndAnEmptyDescriptionIsRefused() {
        vm.unlock(AdminIdentity("m1", "Anna", isAdmin = false))
        // A non-admin can neither add another member nor remove themselves, so the list stays at
        // just "m1".
        vm.addPerson("m2", "Ben")
        vm.removePerson("m1")
        assertEquals(listOf("m1"), vm.people.value.map { it.userId })

        // A missing description ends in an Error state, and nothing is written to the outbox.
        vm.submit()
        val error = (vm.state.value as UiState.Error).message as UiText.Str
        assertEquals(Res.string.clubwork_error_description_missing, error.res)
        assertEquals(emptyList<String>(), koin.outboxKinds())
    }

    @Test fun idleSheetLocksAfterTwoMinutesButNotOnceSaved() {
        vm.unlock(AdminIdentity("m1", "Anna", isAdmin = false))
        // One millisecond short of the limit counts as not idle yet; touch then restarts the idle
        // clock at the current time.
        nowMs = ClubworkViewModel.IDLE_LOCK_MS - 1
        assertFalse(vm.lockIfIdle())
        vm.touch()
        nowMs += ClubworkViewModel.IDLE_LOCK_MS
        // A full IDLE_LOCK_MS after the touch, the sheet locks, clearing both the identity and the
        // chosen people.
        assertTrue(vm.lockIfIdle())
        assertNull(vm.admin.value)
        assertTrue(vm.people.value.isEmpty())

        vm.unlock(AdminIdentity("m1", "Anna", isAdmin = false))
        vm.setDescription("Rasen")
        vm.submit()
        // Once the sheet shows Saved, even ten idle periods do not lock it.
        nowMs += 10 * ClubworkViewModel.IDLE_LOCK_MS
        assertFalse(vm.lockIfIdle())
    }
}
