package info.allerel.player.ui

import info.allerel.player.domain.controller.playbackUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class AWClosure(
    private val viewModel: PlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Pairs each playback update with the overlay visibility and folds it into the screen state.
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        viewModel.getPlaybackController().playbackUpdates()
            .combine(viewModel.overlayVisibleFlow) { playback, overlay -> playback to overlay }
            .collect { (playback, overlay) ->
                viewModel.launchBlock { state -> state.withPlayback(playback, overlay) }
            }
    }
}
