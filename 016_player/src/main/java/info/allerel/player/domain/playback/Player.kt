package info.allerel.player.domain.playback

import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Playback contract for one session, identified by sessionId.
 */
interface Player {
    val sessionId: String
    fun observeState(): StateFlow<PlayerState>
    /**
     * State is a StateFlow, so collectors get the current value first. Events are a SharedFlow, so
     * one-off events are delivered only to collectors active at emission time.
     */
    fun observeEvents(): SharedFlow<PlayerEvent>
    val queue: PlaybackController
    val history: PlaybackController
    val favorites: PlaybackController

    fun pause()
    fun play(reason: StopReason)
    fun enqueue(reason: StopReason)
    fun playTrack(track: Track)
    fun switchContentType(contentType: ContentType)
    fun clearContentType(contentType: ContentType)
    fun setVolumeFor(volume: Float, contentType: ContentType)
    fun skipNext()
    fun removeTrack(track: Track)
    fun addTrack(track: Track)
    fun skipPrevious()
    fun getAudioOutputs(): List<AudioOutput>
    fun selectAudioOutput(audioOutput: AudioOutput)
    fun stopPlayback()
    /**
     * Suspends, so it can only be called from a coroutine.
     */
    suspend fun prepare()
}
