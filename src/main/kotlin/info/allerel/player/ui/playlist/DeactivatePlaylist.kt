/*
 * Reducer step that only swaps in the given playlist; unlike ActivatePlaylist it leaves loading
 * flags and dialog data as they were.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo

class DeactivatePlaylist(val playlist: PlaylistInfo) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            playlist = playlist
        )
    }
}
