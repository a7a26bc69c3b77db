/*
 * Forwards each emitted string to the view model's onPlaybackControllerReleased.
 */
package info.allerel.player.ui

import kotlinx.coroutines.flow.FlowCollector

class PlaybackReleasedCollector(
    private val viewModel: PlayerViewModel,
) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.onPlaybackControllerReleased(value)
    }
}
