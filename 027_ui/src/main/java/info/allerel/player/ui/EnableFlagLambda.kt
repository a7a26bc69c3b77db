/*
 * Copies the player state with its flag's enabled field set true.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState

class EnableFlagLambda {
    suspend fun runSuspend(state: PlayerState): PlayerState =
        state.copy(
            flag = state.flag.copy(enabled = true),
        )
}
