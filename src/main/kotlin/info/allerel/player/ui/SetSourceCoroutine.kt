/*
 * Replaces the screen state's controlsState with the one given at construction, leaving all other
 * fields as they were.
 */
package info.allerel.player.ui

import info.allerel.player.models.ControlsState
import info.allerel.player.models.PlayerScreenState

internal class SetSourceCoroutine(private val controlsState: ControlsState) : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(controlsState = controlsState)
}
