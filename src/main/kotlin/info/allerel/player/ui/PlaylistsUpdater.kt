/*
 * Suspend state transform that copies the given screen state, replacing only its contents with the
 * list supplied at construction.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistsScreenState

class PlaylistsUpdater(private val playlists: List<PlaylistInfo>) : suspend (PlaylistsScreenState) -> PlaylistsScreenState {
    override suspend fun invoke(state: PlaylistsScreenState) = state.copy(contents = playlists)
}
