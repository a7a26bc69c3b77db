package info.allerel.player.domain

import info.allerel.player.models.ContentDetails
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.Section
import kotlinx.coroutines.flow.SharedFlow

interface PlaybackController {
    val events: SharedFlow<DownloadEvent>
    fun setCurrentSettings(settings: ContentDetails)
    fun setCurrentItem(item: Section)
    fun reset()
    suspend fun setPlaying(isPlaying: Boolean)
    suspend fun release()
}
