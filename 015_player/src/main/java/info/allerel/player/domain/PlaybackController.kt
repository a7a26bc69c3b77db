package info.allerel.player.domain

import info.allerel.player.models.AdsBlock
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.MediaLibrary
import kotlinx.coroutines.flow.SharedFlow

interface PlaybackController {
    val observeEvents: SharedFlow<DownloadEvent>
    fun setCurrentSettings(settings: MediaLibrary)
    fun setCurrentItem(item: AdsBlock)
    fun reset()
    suspend fun setPlaying(isPlaying: Boolean)
    suspend fun release()
}
