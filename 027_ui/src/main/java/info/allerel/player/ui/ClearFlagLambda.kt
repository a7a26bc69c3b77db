/*
 * Returns a copy of the player state whose castTitle is null.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState

private class ClearFlagLambda : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState = it.copy(castTitle = null)
}
