/*
 * Copies the state with isSeeking cleared in playerState2; all other fields stay as they were.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState

private class UpdateProgressLambda : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState {
        val ui = it.playerState2
        return it.copy(playerState2 = ui.copy(isSeeking = false))
    }
}
