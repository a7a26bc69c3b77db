package info.allerel.player.domain

import info.allerel.player.models.AppSettings
import info.allerel.player.models.PlaybackObjectEntity
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.ServerEntity

/**
 * Reads the stored server, playback object, session and settings; each may be absent except
 * settings.
 */
interface ServerRepository {
    suspend fun getServer(): ServerEntity?
    suspend fun getPlaybackObject(): PlaybackObjectEntity?
    suspend fun getSessionKey(): String?
    suspend fun getSettings(): AppSettings
    suspend fun getReports(): List<ReportEntity>
}
