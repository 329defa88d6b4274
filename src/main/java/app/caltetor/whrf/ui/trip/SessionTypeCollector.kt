/*
 * Collects emitted session type lists and preselects the default type in the view model's
 * selection state.
 */
package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.data.SessionTypesRepository

import kotlinx.coroutines.flow.FlowCollector

internal class SessionTypeCollector(private val viewModel: StartTripViewModel) : FlowCollector<List<SessionTypesRepository.Item>> {
    override suspend fun emit(value: List<SessionTypesRepository.Item>) {
        // Only fills an empty selection, so a choice already made survives later emissions; a list
        // with no default item leaves it null.
        if (viewModel._selectedSessionTypeId.value == null) {
            value.firstOrNull { it.isDefault }?.let {
                viewModel._selectedSessionTypeId.value = it.id
            }
        }
    }
}
