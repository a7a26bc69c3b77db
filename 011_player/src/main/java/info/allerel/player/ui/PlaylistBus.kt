/*
 * Broadcasts playlist changes app-wide through a shared flow that replays the latest value to each
 * new collector and emits without suspending.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaylistInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object PlaylistBus {
    private val mutableEvents = MutableSharedFlow<PlaylistInfo>(
        replay = 1,
        extraBufferCapacity = 1
    )

    val events = mutableEvents.asSharedFlow()

    fun emit(playlistInfo: PlaylistInfo) {
        mutableEvents.tryEmit(playlistInfo)
    }
}
