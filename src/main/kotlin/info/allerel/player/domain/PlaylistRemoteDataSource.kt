/*
 * Abstracts a remote store that lists playlists by type and adds or removes single playlists,
 * reporting each outcome as a LoadResult.
 */
package info.allerel.player.domain

import info.allerel.player.models.ApiResult as LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType

interface PlaylistRemoteDataSource {
    suspend fun fetchPlaylists(type: PlaylistType): LoadResult<List<PlaylistInfo>>

    suspend fun addPlaylist(playlist: PlaylistInfo): LoadResult<Unit>

    suspend fun removePlaylist(playlist: PlaylistInfo): LoadResult<Unit>
}
