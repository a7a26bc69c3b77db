/*
 * Returns a copy of the screen state with localInfoWarningShown set to true, leaving every other
 * field unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerScreenState

internal class ClearSourceCoroutine() : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(localInfoWarningShown = true)
}
