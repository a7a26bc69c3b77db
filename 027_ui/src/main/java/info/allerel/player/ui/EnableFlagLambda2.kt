/*
 * Returns a copy of the player state with noData set to true.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState

private class EnableFlagLambda2 : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState = it.copy(noData = true)
}
