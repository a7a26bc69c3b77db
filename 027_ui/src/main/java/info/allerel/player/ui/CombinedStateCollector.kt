/*
 * Takes each combined state and flag pair and asks the view model to launch an update that applies
 * both to the player state.
 */
package info.allerel.player.ui

import kotlinx.coroutines.flow.FlowCollector

class CombinedStateCollector(
    private val viewModel: PlayerViewModel,
) :
    FlowCollector<Pair<info.allerel.player.models.MediaSelectorState, Boolean>> {
    override suspend fun emit(value: Pair<info.allerel.player.models.MediaSelectorState, Boolean>) {
        val (model, flag) = value
        viewModel.launchInScope(ApplyCombinedStateLambda(model, flag)::runSuspend)
    }
}
