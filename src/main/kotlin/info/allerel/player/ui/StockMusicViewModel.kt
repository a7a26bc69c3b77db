/*
 * Specializes PlaylistsViewModel for stock music, passing the fetcher and session manager through
 * and fixing the playlist type to a new StockMusic instance.
 */
package info.allerel.player.ui

import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.SessionManager
import info.allerel.player.models.PlaylistType

class StockMusicViewModel(
    playlistFetcher: PlaylistFetcher,
    sessionManager: SessionManager
) : PlaylistsViewModel(
    playlistRepository = playlistFetcher,
    userSession = sessionManager,
    playlistType = PlaylistType.StockMusic()
)
