/*
 * Books boat "b1" for member "m1" through ReservationViewModel while one qualification rule on
 * that boat applies to booking and is held by no one. In "warn" mode, submit stops at a warning
 * that bookAnyway confirms, and then exactly one reservation row is queued. In "block" mode the
 * booking stops with a single issue and queues nothing, unless the member is on the exempt list,
 * which turns the block into a warning.
 */
package app.caltetor.whrf.ui.reservation

import android.app.Application
import app.caltetor.proto.v1.whrf.QualificationCondition
import app.caltetor.proto.v1.whrf.QualificationRequirement
import app.caltetor.proto.v1.whrf.QualificationRules
import app.caltetor.whrf.data.QualificationStore
import app.caltetor.whrf.ui.awaitUntil
import app.caltetor.whrf.ui.outboxKinds
import app.caltetor.whrf.ui.reservation.ReservationViewModel.UiState
import app.caltetor.whrf.ui.seedBoat
import app.caltetor.whrf.ui.seedMember
import app.caltetor.whrf.ui.uiTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReservationViewModelTest {
    private val koin = uiTestKoin()
    private lateinit var vm: ReservationViewModel

    @After fun close() {
        vm.dispose()
        koin.close()
    }

    /** A rule on boat b1 that neither member holds, in [mode] ("block" or "warn"). */
    private fun model(mode: String, exempt: List<String> = emptyList()): ReservationViewModel {
        koin.seedBoat("b1")
        koin.seedMember("m1", "Anna")
        koin.get<QualificationStore>().save(
            QualificationRules(
                requirements = listOf(
                    QualificationRequirement(
                        id = "r1", name = "Skiff", action = "book_equipment", mode = mode,
                        conditions = listOf(QualificationCondition(scope = "boat", values = listOf("b1"))),
                    ),
                ),
                booking_exempt_user_ids = exempt,
            ),
        )
        vm = ReservationViewModel("b1", koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        vm.selectMember("m1")
        vm.setDurationHours(4)
        return vm
    }

    @Test fun warningIsConfirmedThenTheReservationIsWrittenAndQueued() {
        val vm = model("warn")

        vm.submit()
        assertTrue(vm.state.value is UiState.QualificationWarning)
        // Only after confirming the warning is the reservation written; the test then waits for
        // the work launched on the model's own scope.
        vm.bookAnyway()
        awaitUntil { vm.state.value !is UiState.Loading }

        assertEquals(UiState.Success, vm.state.value)
        assertEquals(listOf("reservation"), koin.outboxKinds())
    }

    @Test fun blockStopsTheBookingUnlessTheMemberIsExempt() {
        model("block").submit()
        val issue = (vm.state.value as UiState.QualificationBlocked).issues.single()
        // The issue names the member by display name and the rule by its name, not by their ids.
        assertEquals(listOf("Anna", "Skiff"), listOf(issue.memberName, issue.requirementName))
        assertEquals(emptyList<String>(), koin.outboxKinds())
        // The first model is disposed here because the next model() call replaces vm, and close
        // only disposes the last one.
        vm.dispose()

        // An exempt member sees the block as a warning to confirm.
        model("block", exempt = listOf("m1")).submit()
        assertTrue(vm.state.value is UiState.QualificationWarning)
    }
}
