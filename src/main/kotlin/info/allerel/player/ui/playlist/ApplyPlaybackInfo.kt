/*
 * Reducer step that copies the object code, playlist id and type from a LoadPlaylist event into
 * the screen state, shows the full-screen loader and clears any earlier error message.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState

class ApplyPlaybackInfo(
    val event: PlaylistDetailsEvent.LoadPlaylist,
) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            fullScreenLoading = true,
            errorMsg = null,
            objectCode = event.objectCode,
            playlistId = event.playlistId,
            playlistType = event.playlistType
        )
    }
}
