package info.allerel.player.domain

import info.allerel.player.models.LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType

/**
 * Each call is passed straight to source, and its LoadResult is returned unchanged.
 */
class PlaylistRepositoryImpl2(
    private val source: PlaylistSource,
) : PlaylistRemoteDataSource {
    /**
     * This forwards to source.loadPlaylists, which is named differently from this method.
     */
    override suspend fun fetchPlaylists(type: PlaylistType): LoadResult<List<PlaylistInfo>> {
        return source.loadPlaylists(type)
    }

    override suspend fun addPlaylist(playlist: PlaylistInfo): LoadResult<Unit> {
        return source.addPlaylist(playlist)
    }

    override suspend fun removePlaylist(playlist: PlaylistInfo): LoadResult<Unit> {
        return source.removePlaylist(playlist)
    }
}
