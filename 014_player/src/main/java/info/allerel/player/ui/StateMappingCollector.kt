package info.allerel.player.ui

import info.allerel.player.models.ContentTabState
import info.allerel.player.models.PlaybackState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps PlaybackState to ContentTabState using ContentTabState.create().
 */
class StateMappingCollector(
    private val downstream: FlowCollector<ContentTabState>,
) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        // Suspends until downstream has handled the mapped state, so source states are processed
        // strictly in order.
        downstream.emit(ContentTabState.create(value))
    }
}
