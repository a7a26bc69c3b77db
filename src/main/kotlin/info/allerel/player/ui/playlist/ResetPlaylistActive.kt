/*
 * Reducer step that hides the full-screen loader and stores the given playlist, leaving the dialog
 * and other fields as they were.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo

class ResetPlaylistActive(val playlist: PlaylistInfo) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            fullScreenLoading = false,
            playlist = playlist
        )
    }
}
