/*
 * Declares a playback contract covering lifecycle, observable state and events, queue loading and
 * editing, transport commands, volume, modes and output selection. The default members at the end
 * only forward to abstract ones, so implementers supply just the abstract members.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.PlayerState2
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface PlaybackController {

    suspend fun release()

    /**
     * A StateFlow always holds a current value, so a new collector sees the latest state at once.
     */
    val playbackState: StateFlow<PlayerState2>

    val events: SharedFlow<PlaybackEvent>

    fun getQueue(): NativePlayer

    val progress: PlaybackStatus

    fun setModes(shuffleEnabled: Boolean, repeatEnabled: Boolean, speed: Float)

    fun loadTracks(list: List<Track>)

    fun enqueueTracks(list: List<Track>)

    fun play()

    fun pause()

    fun stop()

    fun skipNext()

    fun setVolume(volume: Float)

    val currentTrack: Track?

    fun getNextTrack(): Track?

    fun addTrack(track: Track)

    fun removeTrack(track: Track)

    fun getOutputs(): List<AudioOutput>

    fun selectOutput(audioOutput: AudioOutput)

    fun unselectOutput(audioOutput: AudioOutput)

    // The slideshow's names for four of these
    val queuePlayer: NativePlayer get() = getQueue()

    /**
     * These defaults call the abstract members, so overriding loadTracks or addTrack also changes
     * setQueue or addTrackToQueue.
     */
    fun setQueue(tracks: List<Track>) = loadTracks(tracks)

    fun addTrackToQueue(track: Track) = addTrack(track)

    fun updateTrack(track: Track) = removeTrack(track)
}
