/*
 * Ties the shared playlists view model to the photo playlist type, passing the fetcher and session
 * manager through unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.SessionManager
import info.allerel.player.models.PlaylistType

class PhotoPlaylistsViewModel(
    playlistFetcher: PlaylistFetcher,
    sessionManager: SessionManager,
) : PlaylistsViewModel(playlistFetcher, sessionManager, PlaylistType.Photo())
