/*
 * Adapts a PlayerRepository to PlaylistRemoteDataSource by passing each call straight through and
 * returning its LoadResult unchanged, so no error handling or mapping happens here.
 */
package info.allerel.player.domain

import info.allerel.player.models.ApiResult as LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType

class PlaylistRepositoryImpl2(
    private val source: PlayerRepository,
) : PlaylistRemoteDataSource {
    /**
     * This forwards to source.getPlaylistsByType, which is named differently from this method.
     */
    override suspend fun fetchPlaylists(type: PlaylistType): LoadResult<List<PlaylistInfo>> {
        return source.getPlaylistsByType(type)
    }

    override suspend fun addPlaylist(playlist: PlaylistInfo): LoadResult<Unit> {
        // Adding goes through updatePlaylist; no separate create call is made.
        return source.updatePlaylist(playlist)
    }

    override suspend fun removePlaylist(playlist: PlaylistInfo): LoadResult<Unit> {
        // Removal maps to deletePlaylistEntry, passing the whole PlaylistInfo.
        return source.deletePlaylistEntry(playlist)
    }
}
