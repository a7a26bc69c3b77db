package info.allerel.player.ui

import info.allerel.player.domain.controller.contentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Maps the playback controller's content state to tab states and hands each
 * distinct one to [TracksStateCollector].
 */
class TracksCollectLambda(
    private val viewModel: PlayerViewModel,
) {
    /**
     * Suspends for as long as contentState keeps emitting. distinctUntilChanged drops a tab state
     * equal to the previous one, so the collector reacts only to changes.
     */
    suspend fun runInScope(scope: CoroutineScope) {
        viewModel.getPlaybackController().contentState
            .let { flow -> info.allerel.player.ui.StateMappingFlow(flow).distinctUntilChanged() }
            .collect(TracksStateCollector(viewModel))
    }
}
