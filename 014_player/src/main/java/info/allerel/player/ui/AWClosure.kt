package info.allerel.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class AWClosure(
    private val viewModel: PlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Pairs each playback update with the overlay visibility and folds it into the screen state.
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        viewModel.getPlaybackController().observeState()
            .combine(viewModel.overlayVisible) { playback, overlay -> playback to overlay }
            .collect { (playback, overlay) ->
                viewModel.updateState { state -> state.loadState(playback, overlay) }
            }
    }
}
