package info.allerel.player.ui

import info.allerel.player.domain.playback.PlayerEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlowCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<PlayerEvent?> {
    override suspend fun emit(value: PlayerEvent?) {
        val vm = viewModel
        vm.updateState { state ->
            state.copy(
                isLoading = value is PlayerEvent.Restarting
            )
        }
    }
}
