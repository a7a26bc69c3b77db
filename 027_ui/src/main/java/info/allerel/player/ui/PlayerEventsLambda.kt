/*
 * Collects every event from the player state holder and routes it through a PlayerEventCollector.
 */
package info.allerel.player.ui

import kotlinx.coroutines.CoroutineScope

class PlayerEventsLambda(
    private val viewModel: PlayerViewModel,
) {
    suspend fun runOnScope(scope: CoroutineScope) {
        viewModel
            .playerStateHolder
            .events()
            .collect(PlayerEventCollector(viewModel))
    }
}
