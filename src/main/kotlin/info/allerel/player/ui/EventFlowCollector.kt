/*
 * Maps each collected player event onto the settings view model's state: the error modal flag
 * becomes true for Restarting and false for null or any other event.
 */
package info.allerel.player.ui

import info.allerel.player.domain.events.PlayerEvent
import info.allerel.player.domain.playback.PlayerEvent.Restarting
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlowCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<PlayerEvent?> {
    override suspend fun emit(value: PlayerEvent?) {
        val vm = viewModel
        vm.applyStateUpdate { state ->
            state.copy(
                showPlayerErrorModal = value is Restarting
            )
        }
    }
}
