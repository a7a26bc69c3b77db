package info.allerel.player.domain.scope

import info.allerel.player.domain.playback.PlaybackController
import kotlinx.coroutines.flow.SharedFlow

interface ScopeProvider {
    fun resolve(key: String): PlaybackController

    suspend fun clear()

    /** Emits the key of each scope removed by [clear]. */
    val events: SharedFlow<String>
}
