/*
 * Declares a player's shared position flow, settable playing state and seeking.
 */
package info.allerel.player.domain

import kotlinx.coroutines.flow.SharedFlow

interface PlayerEventSource {
    val positionFlow: SharedFlow<Int>
    var playing: Boolean
    fun seekTo(position: Int)
}
