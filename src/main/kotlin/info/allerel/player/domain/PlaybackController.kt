/*
 * Declares the download side of a playback session. Callers hand it the current period and
 * section, follow its DownloadEvent stream, and toggle, reset or release it.
 */
package info.allerel.player.domain

import info.allerel.player.models.ContentDetails
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.Section
import kotlinx.coroutines.flow.SharedFlow

interface PlaybackController {
    val observeEvents: SharedFlow<DownloadEvent>
    fun setCurrentSettings(settings: ContentDetails)
    fun setSettings(details: ContentDetails) = setCurrentSettings(details)
    fun setCurrentItem(item: Section)
    fun reset()
    suspend fun setPlaying(isPlaying: Boolean)
    suspend fun release()
}
