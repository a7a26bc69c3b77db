/*
 * Serves an owner's playlists by type, answering from a local store while its copy is fresh and
 * otherwise loading from the remote source and writing the result back locally. Lookup by id goes
 * through the same list fetch. Toggling a playlist first clears local entries for all related
 * types, then calls the remote add or remove, then stores the toggled playlist locally and
 * publishes it on the change flow.
 */
package info.allerel.player.domain

import info.allerel.player.models.ApiResult as LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.currentTimeMillis
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PlaylistRepositoryImpl(
    private val localSource: PlaylistRepository,
    private val remoteSource: PlaylistRemoteDataSource
) : PlaylistFetcher {
    /**
     * With no replay, collectors that subscribe later miss earlier changes; the one extra buffer
     * slot lets an emit finish before a slow collector takes it.
     */
    private val mutableUpdates = MutableSharedFlow<PlaylistAssignmentChange>(
        replay = 0,
        extraBufferCapacity = 1
    )
    override val changes: SharedFlow<PlaylistAssignmentChange> = mutableUpdates.asSharedFlow()

    override suspend fun fetchPlaylists(
        ownerId: String,
        type: PlaylistType
    ): LoadResult<List<PlaylistInfo>> {
        val cached = localSource.getPlaylists(ownerId, type)
        val now = currentTimeMillis()
        val lastUpdate = localSource.getLastUpdate(ownerId, type)
        // The cache is used only when it is non-empty and still fresh; for example, a last update
        // at 1,000 stays fresh until just before 43,201,000. An empty list goes to the remote
        // source even if its timestamp is recent.
        val shouldUseCache = cached.isNotEmpty() &&
                lastUpdate != null &&
                lastUpdate + CACHE_TIMEOUT_MS > now

        return if (shouldUseCache) LoadResult.Success(cached)
        else loadPlaylists(ownerId, type)
    }

    override suspend fun refreshPlaylists(
        ownerId: String,
        type: PlaylistType
    ): LoadResult<List<PlaylistInfo>> {
        return loadPlaylists(ownerId, type)
    }

    override suspend fun fetchPlaylistAt(
        ownerId: String,
        type: PlaylistType,
        id: Int
    ): LoadResult<PlaylistInfo> {
        // Going through fetchPlaylists means the cache rules apply here too. An id that is not in
        // the list gives NotFound, and fetch failures pass through unchanged.
        return when (val loadResult = fetchPlaylists(ownerId, type)) {
            is LoadResult.Success -> loadResult.data.find { it.id == id }?.let { result ->
                LoadResult.Success(result)
            } ?: LoadResult.Failure.NotFound(404005)
            is LoadResult.Failure -> loadResult
        }
    }

    override suspend fun assignPlaylist(
        ownerId: String,
        info: PlaylistInfo
    ): LoadResult<PlaylistInfo> {
        val allTypes = info.type.getSampleTypes()
        // Update times are read before the delete so they can be handed back to the local store
        // afterwards. An exception in either step returns Unknown.
        val allLastUpdates = try {
            val lastUpdates = allTypes.mapNotNull { type ->
                localSource.getLastUpdate(ownerId, type)?.let { type to it }
            }.toMap()
            localSource.deletePlaylists(ownerId, allTypes)
            lastUpdates
        } catch (_: Exception) {
            return LoadResult.Failure.Unknown()
        }

        // An inactive playlist is added remotely and an active one is removed.
        val updateResult = if (!info.isActive) remoteSource.addPlaylist(info)
        else remoteSource.removePlaylist(info)

        if (updateResult is LoadResult.Failure) return updateResult

        val updated = info.copy(isActive = !info.isActive)
        try {
            localSource.updatePlaylist(ownerId, updated, allTypes, allLastUpdates)
        } catch (_: Exception) {
            return LoadResult.Failure.Unknown()
        }

        // The change is emitted only after both the remote and the local writes succeed.
        mutableUpdates.emit(PlaylistAssignmentChange(ownerId, updated))
        return LoadResult.Success(updated)
    }

    companion object {
        // 12 hours
        private const val CACHE_TIMEOUT_MS = 43_200_000L
    }

    private suspend fun loadPlaylists(
        ownerId: String,
        type: PlaylistType
    ): LoadResult<List<PlaylistInfo>> {
        // A remote failure returns before anything is written locally. The current time passed to
        // upsertPlaylists becomes the freshness mark that fetchPlaylists checks.
        val newPlaylistConfigsResult = remoteSource.fetchPlaylists(type)
        val newPlaylistConfigs = when (newPlaylistConfigsResult) {
            is LoadResult.Success -> newPlaylistConfigsResult.data.map { it.describePlaylist() }
            is LoadResult.Failure -> return newPlaylistConfigsResult
        }
        localSource.upsertPlaylists(
            ownerId,
            type,
            newPlaylistConfigs,
            currentTimeMillis()
        )
        return LoadResult.Success(newPlaylistConfigs)
    }
}
