/*
 * Passes each string emitted by a collected flow to the view model's onPlaybackControllerReleased
 * handler.
 */
package info.allerel.player.ui

import kotlinx.coroutines.flow.FlowCollector

internal class AVClosure(
    private val viewModel: PlayerViewModel,
) : FlowCollector<String> {
    override suspend fun emit(
        value: String,
    ) {
        viewModel.onPlaybackControllerReleased(value)
    }
}
