/*
 * Pairs each latest media selector state with the latest flag and passes every pair to
 * CombinedStateCollector.
 */
package info.allerel.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class CombineFlowsLambda(
    private val viewModel: PlayerViewModel,
) {
    suspend fun runOnScope(scope: CoroutineScope) {
        // Emits nothing until both flows have produced a value.
        combine(
            viewModel.playerStateHolder.mediaSelectorStates(),
            viewModel.flagFlow,
            CombineStateLambda()::combine,
        ).collect(CombinedStateCollector(viewModel))
    }
}
