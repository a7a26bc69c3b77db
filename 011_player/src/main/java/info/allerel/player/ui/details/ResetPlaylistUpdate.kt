/*
 * Replaces only the screen's playlist. selectPlaylist applies it for a newly chosen playlist just
 * before that playlist's items start loading.
 */
package info.allerel.player.ui.details

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo

internal class ResetPlaylistUpdate(
    private val playlist: PlaylistInfo
) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            playlist = playlist
        )
    }
}
