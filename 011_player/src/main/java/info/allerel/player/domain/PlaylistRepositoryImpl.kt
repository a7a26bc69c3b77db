/*
 * Serves playlists of one type from the list stored through remoteSource while that list is
 * non-empty and under 12 hours old, and otherwise loads them from cache.getPlaylists;
 * refreshPlaylists skips the age check. A successful load passes each playlist through
 * formatSubtitle, then stores the new list and the load time.
 */
package info.allerel.player.domain

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistResult
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.TimeUtils

/**
 * Репозиторий плейлистов с кэшированием на 12 часов.
 * Обновляет данные при запросе если кэш устарел.
 */
class PlaylistRepositoryImpl(
    private val remoteSource: Account,
    private val cache: PlaylistCache
) : PlaylistRepository {

    override suspend fun getPlaylists(type: PlaylistType): PlaylistResult<List<PlaylistInfo>> {
        val cached = remoteSource.fetchPlaylists(type)
        val now = TimeUtils.now()
        // Без сохранённого времени загрузки кэш считается свежим
        val expiresAt = remoteSource.lastFetchTime(type) ?: now

        // 12 часов
        val fresh = cached.isNotEmpty() &&
            expiresAt + 43_200_000L > now

        // Example: a list loaded at T and read at T + 11 h gives T + 43,200,000 ms (12 h) > now,
        // so the stored list is returned; at T + 12 h it is reloaded.
        if (fresh) return PlaylistResult.Success(cached)

        return fetchAndCache(type)
    }

    override suspend fun refreshPlaylists(type: PlaylistType): PlaylistResult<List<PlaylistInfo>> {
        return fetchAndCache(type)
    }

    private suspend fun fetchAndCache(type: PlaylistType): PlaylistResult<List<PlaylistInfo>> {
        // An Error is returned as is, and the stored list and load time stay unchanged.
        val result = cache.getPlaylists(type)
        return when (result) {
            is PlaylistResult.Success -> {
                val resolved = result.data.map { info ->
                    formatSubtitle(info)
                }
                remoteSource.clearPlaylists(type)
                remoteSource.savePlaylists(resolved)
                remoteSource.saveFetchTime(type, TimeUtils.now())
                PlaylistResult.Success(resolved)
            }
            is PlaylistResult.Error -> result
        }
    }
}
