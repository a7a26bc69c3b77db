/*
 * Marks the playlist screen state as loading and clears any earlier error message, keeping all
 * other fields.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsScreenState

internal class LoadedStateUpdater : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.copy(isLoading = true, errorMsg = null)
}
