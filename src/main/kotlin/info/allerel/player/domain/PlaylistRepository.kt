/*
 * Declares suspending storage calls for playlists, each keyed by an owner id and a PlaylistType:
 * callers write a list with an import timestamp, then read, count, update or delete it, and can
 * ask when the type was last stored.
 */
package info.allerel.player.domain

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType

interface PlaylistRepository {
    /**
     * importedAt is a Long timestamp that the caller supplies; it is not produced here.
     */
    suspend fun upsertPlaylists(
        ownerId: String,
        contentType: PlaylistType,
        playlists: List<PlaylistInfo>,
        importedAt: Long,
    )

    suspend fun getPlaylists(ownerId: String, contentType: PlaylistType): List<PlaylistInfo>

    suspend fun getPlaylistCount(ownerId: String, contentType: PlaylistType): Long

    /**
     * When the type's playlists were last stored; null if never.
     */
    suspend fun getLastUpdate(ownerId: String, contentType: PlaylistType): Long?

    suspend fun deletePlaylists(ownerId: String, contentTypes: Set<PlaylistType>)
    suspend fun updatePlaylist(
        ownerId: String,
        playlist: PlaylistInfo,
        activeTypes: Set<PlaylistType>,
        countsByType: Map<PlaylistType, Long>,
    )

    /**
     * Unlike every other call here, it takes no owner or type argument.
     */
    suspend fun clearPlaylists()
}
