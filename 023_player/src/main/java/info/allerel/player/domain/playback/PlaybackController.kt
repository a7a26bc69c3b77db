/*
 * Declares the contract for driving playback: the current state is observed through a flow that
 * always holds a latest value, events arrive through a separate shared flow, and there are three
 * Player sessions, track queueing, per-content-type volume and output selection.
 */
package info.allerel.player.domain.playback

import info.allerel.player.domain.player.Player
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackState
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface PlaybackController {
    val currentId: String

    /**
     * A StateFlow always holds a value, so new collectors read the current PlaybackState at once.
     */
    val state: StateFlow<PlaybackState>
    val events: SharedFlow<PlayerEvent>

    val session: Player
    val primarySession: Player
    val secondarySession: Player

    fun release()

    fun addListener(listener: PlaybackListener)

    fun removeListener(listener: PlaybackListener)

    fun addTrack(track: Track)

    fun setContentType(contentType: ContentType)

    fun removeContentType(contentType: ContentType)

    fun setVolumeFor(volume: Float, contentType: ContentType)

    fun pause()

    fun enqueue(track: Track)

    val outputs: List<AudioOutput>

    fun selectOutput(output: AudioOutput)

    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    suspend fun awaitReady()
}
