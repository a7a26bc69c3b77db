package info.allerel.player.domain

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistResult
import info.allerel.player.models.PlaylistType

/**
 * Репозиторий плейлистов.
 */
interface PlaylistRepository {
    /**
     * Возвращает кешированные плейлисты заданного типа.
     * Если кеш устарел или пуст — загружает их заново.
     */
    suspend fun getPlaylists(type: PlaylistType): PlaylistResult<List<PlaylistInfo>>

    /**
     * Загружает плейлисты заново, минуя кеш.
     */
    suspend fun refreshPlaylists(type: PlaylistType): PlaylistResult<List<PlaylistInfo>>
}
