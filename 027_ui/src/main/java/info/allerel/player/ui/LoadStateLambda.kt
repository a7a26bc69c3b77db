/*
 * Returns the state with isSeeking turned off in playerState2 and castTitle set from a applied to
 * the loading icon's state title text.
 */
package info.allerel.player.ui

import info.allerel.player.Icons
import info.allerel.player.models.PlayerState
import org.jetbrains.a.a.a

private class LoadStateLambda : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState {
        return it.copy(
            playerState2 = it.playerState2.copy(isSeeking = false),
            castTitle = a(Icons.ILoadingIcon.stateTitleText()),
        )
    }
}
