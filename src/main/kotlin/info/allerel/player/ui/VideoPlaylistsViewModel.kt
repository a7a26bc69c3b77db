/*
 * Binds the generic playlists view model to video playlists by passing the fetcher, the session
 * and PlaylistType.Video.
 */
package info.allerel.player.ui

import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.SessionManager
import info.allerel.player.models.PlaylistType

class VideoPlaylistsViewModel(
  playlistFetcher: PlaylistFetcher,
  sessionManager: SessionManager,
) :
  PlaylistsViewModel(
    playlistRepository = playlistFetcher,
    userSession = sessionManager,
    playlistType = PlaylistType.Video(),
  )
