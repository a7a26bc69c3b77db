/*
 * Returns a copy of the screen state with snackBarText set to null, leaving every other field
 * unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerScreenState

internal class ClearErrorCoroutine() : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(snackBarText = null)
}
