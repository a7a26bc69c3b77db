/*
 * Declares suspending playlist lookups, refreshes and assignment keyed by an object code, each
 * wrapped in a LoadResult, alongside a shared flow of assignment changes that collectors can
 * observe.
 */
package info.allerel.player.domain

import info.allerel.player.models.ApiResult as LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import kotlinx.coroutines.flow.SharedFlow

interface PlaylistFetcher {
    val changes: SharedFlow<PlaylistAssignmentChange>

    suspend fun fetchPlaylists(
        objectCode: String,
        type: PlaylistType,
    ): LoadResult<List<PlaylistInfo>>

    suspend fun refreshPlaylists(
        objectCode: String,
        type: PlaylistType,
    ): LoadResult<List<PlaylistInfo>>

    /**
     * Returns one playlist of the given type, chosen by index, rather than the whole list.
     */
    suspend fun fetchPlaylistAt(
        objectCode: String,
        type: PlaylistType,
        index: Int,
    ): LoadResult<PlaylistInfo>

    suspend fun assignPlaylist(
        objectCode: String,
        playlist: PlaylistInfo,
    ): LoadResult<PlaylistInfo>
}
