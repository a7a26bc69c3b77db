package info.allerel.player.domain

import info.allerel.player.models.PlaybackObjectEntity
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.ServerEntity
import info.allerel.player.models.UserEntity

/**
 * Reads the stored server, playback object, session (and its account), playback configuration (JSON) and reports of
 * the previous version's database; each may be absent.
 */
interface ServerRepository {
    suspend fun getServer(): ServerEntity?
    suspend fun getPlaybackObject(): PlaybackObjectEntity?
    suspend fun getSessionKey(): String?
    suspend fun getUser(): UserEntity?
    suspend fun getSettings(): String?
    suspend fun getReports(): List<ReportEntity>
}
