/*
 * Routes player events to the view model: PrepareMedia triggers prepareMediaIfNeeded, Data passes
 * its value to handleEventOf, and any other event is ignored.
 */
package info.allerel.player.ui

import info.allerel.player.domain.playback.PlayerEvent
import kotlinx.coroutines.flow.FlowCollector

class PlayerEventCollector(
    private val viewModel: PlayerViewModel,
) :
    FlowCollector<PlayerEvent> {
    override suspend fun emit(value: PlayerEvent) {
        if (value is PlayerEvent.PrepareMedia) {
            viewModel.prepareMediaIfNeeded()
        } else if (value is PlayerEvent.Data) {
            viewModel.handleEventOf(value.value)
        }
    }
}
