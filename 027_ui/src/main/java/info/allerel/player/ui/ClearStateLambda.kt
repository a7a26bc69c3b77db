/*
 * Returns a copy of the player state with volume set to null.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState

class ClearStateLambda {
    suspend fun runSuspend(state: PlayerState): PlayerState = state.copy(
        volume = null,
    )
}
