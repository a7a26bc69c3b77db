/*
 * Moves the playlist details screen state into loading and clears any shown error, keeping every
 * other field unchanged.
 */
package info.allerel.player.ui.details

import info.allerel.player.models.PlaylistDetailsScreenState

internal class InactiveUpdate : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(oldState: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return oldState.copy(isLoading = true, errorMsg = null)
    }
}
