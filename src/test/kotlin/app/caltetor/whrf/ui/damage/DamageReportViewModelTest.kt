/*
 * Submits damage reports through DamageReportViewModel over the Koin test graph, with two boats
 * seeded. syncEngine is null and downscaling is the identity, so photo bytes pass through
 * unchanged. A full report with two items, a critical severity and photos is checked against the
 * queued outbox kinds and each boat's stored status and open-damage summary. Missing form fields
 * are checked to stop the submit before anything is queued.
 */
package app.caltetor.whrf.ui.damage

import android.app.Application
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.DamageKeys
import app.caltetor.whrf.data.DamagesRepository.Severity
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.damage_error_cause_missing
import app.caltetor.whrf.resources.damage_error_part_missing
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.awaitUntil
import app.caltetor.whrf.ui.outboxKinds
import app.caltetor.whrf.ui.seedBoat
import app.caltetor.whrf.ui.uiTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DamageReportViewModelTest {
    private val koin = uiTestKoin()
    private val boats get() = koin.get<BoatsRepository>()
    /**
     * The bytes start with the JPEG start-of-image marker, followed by three filler bytes.
     */
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 1, 2, 3)

    /**
     * Assigned only by model(); close disposes it, so every test has to call model() first.
     */
    private lateinit var vm: DamageReportViewModel

    @After fun close() {
        vm.dispose()
        koin.close()
    }

    private fun model(): DamageReportViewModel {
        koin.seedBoat("b1")
        koin.seedBoat("b2")
        vm = DamageReportViewModel("b1", koin.get(), koin.get(), koin.get(), koin.get(), syncEngine = null, downscale = { it })
        return vm
    }

    @Test fun reportWithTwoItemsAndPhotosWritesIncidentDamagesPhotosAndSafetyCache() {
        val vm = model()
        val form = vm.form
        // The form already holds an item for "b1", the constructor's boat; this adds a second item
        // for "b2".
        form.addItem(boats.byId("b2")!!)
        val (first, second) = form.items.value
        form.setCause(DamageKeys.CAUSES.first())
        form.setPart(first.key, first.parts.first())
        form.setSeverity(first.key, Severity.CRITICAL)
        form.setPart(second.key, second.parts.first())
        form.addPhoto(first.key, jpeg)
        form.addPhoto(first.key, jpeg)
        // Photos are attached asynchronously, so the test waits until both have arrived before
        // submitting.
        awaitUntil { form.items.value.first().photos.size == 2 }

        vm.submit()
        awaitUntil { vm.state.value !is DamageReportViewModel.UiState.Loading }

        assertEquals(DamageReportViewModel.UiState.Success, vm.state.value)
        // One incident, one damage row per item and one damage_photo row per photo: 1 + 2 + 2 = 5
        // kinds, sorted.
        assertEquals(
            listOf("damage", "damage", "damage_photo", "damage_photo", "incident"),
            koin.outboxKinds(),
        )
        // Critical takes the boat out of service; the other item only counts as open damage.
        with(boats.byId("b1")!!) {
            assertEquals(listOf("maintenance", 1L, "critical"), listOf(status, open_damage_count, open_damage_max_severity))
        }
        with(boats.byId("b2")!!) {
            // The "b2" item never had a severity set, yet it is stored as "medium" and the boat
            // stays active.
            assertEquals(listOf("active", 1L, "medium"), listOf(status, open_damage_count, open_damage_max_severity))
        }
    }

    @Test fun formErrorsStopTheReportBeforeAnythingIsWritten() {
        val vm = model()

        vm.submit()
        // The cause is validated before the parts, so the part error only appears once a cause is
        // set.
        assertEquals(Res.string.damage_error_cause_missing, errorRes(vm))
        vm.form.setCause(DamageKeys.CAUSES.first())
        vm.submit()
        assertEquals(Res.string.damage_error_part_missing, errorRes(vm))
        assertEquals(emptyList<String>(), koin.outboxKinds())
    }

    private fun errorRes(vm: DamageReportViewModel) =
        ((vm.state.value as DamageReportViewModel.UiState.Error).message as UiText.Str).res
}
