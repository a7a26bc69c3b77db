/*
 * Loads the schedule on request, but only while no items are held. Loading is flagged, the
 * repository is queried on the IO dispatcher in viewModelScope, and the result replaces items and
 * clears loading.
 */
package info.allerel.player.ui.schedule

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.ScheduleRepository
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScheduleViewModel(
    private val repository: ScheduleRepository
) : BaseViewModel<ScheduleScreenState, MainRouting>(ScheduleScreenState()) {
    override fun onEvent(event: UiEvent) {
        when (event) {
            is ScheduleEvent -> when (event) {
                ScheduleEvent.RequestScheduleItems -> loadItemsIfEmpty()
            }
        }
    }

    private fun loadItemsIfEmpty() {
        // An empty fetched list does not count as loaded, so the next request fetches again.
        if (state.value.items.isNotEmpty()) return

        updateState { it.copy(loading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val items = repository.getSchedule()
            updateState {
                it.copy(
                    loading = false,
                    items = items
                )
            }
        }
    }
}
