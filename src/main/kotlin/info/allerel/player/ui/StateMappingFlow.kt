/*
 * A cold flow that wraps a content-state flow and, each time it is collected, collects the source
 * through StateMappingCollector so that every value arrives converted.
 */
package info.allerel.player.ui

import info.allerel.player.models.ContentState
import info.allerel.player.models.ContentTabState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps ContentState flow to ContentTabState flow.
 */
class StateMappingFlow(
    private val source: Flow<ContentState>,
) : Flow<ContentTabState> {
    override suspend fun collect(collector: FlowCollector<ContentTabState>) {
        source.collect(StateMappingCollector(collector))
    }
}
