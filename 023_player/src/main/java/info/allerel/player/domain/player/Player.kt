/*
 * Declares the contract for a playback engine: callers observe its state and queue events as
 * flows, drive playback and the queue through commands, choose an audio output, and call release
 * when finished.
 */
package info.allerel.player.domain.player

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface Player {
    val state: StateFlow<PlayerState>
    val queue: PlayerQueue
    /**
     * Unlike state, this SharedFlow need not hold a current value, so collectors see only events
     * emitted while they listen.
     */
    val queueEvents: SharedFlow<PlaybackEvent>
    val repeatMode: RepeatMode

    // Playback controls
    fun setQueue(tracks: List<Track>)
    fun addToQueue(tracks: List<Track>)
    fun setPlaybackFlags(shuffle: Boolean, repeat: Boolean, speed: Float)
    fun play()
    fun pause()
    fun stop()
    fun skipNext()

    // Playback modes
    fun setSpeed(speed: Float)

    // Queue operations
    val currentTrack: Track?
    val nextTrack: Track?
    fun setCurrentTrack(track: Track)
    fun removeTrack(track: Track)

    // Audio output
    fun getOutputs(): List<AudioOutput>
    fun setOutput(output: AudioOutput)

    // Lifecycle
    fun release()

}
