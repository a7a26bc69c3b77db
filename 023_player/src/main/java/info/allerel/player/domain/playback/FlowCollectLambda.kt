package info.allerel.player.domain.playback

import info.allerel.player.domain.player.Player
import kotlinx.coroutines.CoroutineScope

// Forwards the player's event stream to the manager; the shared flow never completes
internal class FlowCollectLambda(
    private val player: Player,
    private val manager: PlaybackManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        player.events.collect(BSBClosure(manager))
    }
}
