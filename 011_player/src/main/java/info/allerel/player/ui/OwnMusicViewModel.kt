/*
 * Playlists view model fixed to the own-music playlist type; it adds nothing else to its base.
 */
package info.allerel.player.ui

import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.models.PlaylistType

class OwnMusicViewModel(repository: PlaylistRepository) : PlaylistsViewModel(
    repository = repository,
    playlistType = PlaylistType.OwnMusic()
)
