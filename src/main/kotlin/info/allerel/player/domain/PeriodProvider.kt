/*
 * Source of playback periods. Callers watch events and can request the current period or all
 * periods, with forceRefresh asking not to reuse earlier results.
 */
package info.allerel.player.domain

import info.allerel.player.models.ContentDetails
import info.allerel.player.models.PlaybackEvent
import kotlinx.coroutines.flow.SharedFlow

interface PeriodProvider {
    val events: SharedFlow<PlaybackEvent>

    fun requestCurrentPeriod(forceRefresh: Boolean = false)

    suspend fun getAllPeriods(forceRefresh: Boolean = false): List<ContentDetails>
    fun reset()
    suspend fun update()
    suspend fun release()
}
