/*
 * Adapts a collector of tab states so that it can receive content states, converting each one
 * before passing it on.
 */
package info.allerel.player.ui

import info.allerel.player.models.ContentState
import info.allerel.player.models.ContentTabState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps ContentState to ContentTabState using ContentTabState.fromContentState().
 */
class StateMappingCollector(
    private val downstream: FlowCollector<ContentTabState>,
) : FlowCollector<ContentState> {
    override suspend fun emit(value: ContentState) {
        // Each input value produces exactly one downstream emission.
        downstream.emit(ContentTabState.fromContentState(value))
    }
}
