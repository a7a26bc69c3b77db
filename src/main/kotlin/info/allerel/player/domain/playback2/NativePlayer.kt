/*
 * Contract for a low-level player that plays one Track at a time, reports position and duration,
 * lists audio outputs and pushes Started, Ended or Error events to the listener given to
 * setEventListener.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.Track

interface NativePlayer {
    fun play(track: Track, volume: Float, muted: Boolean)

    fun stop()

    fun pause()

    fun resume()

    fun setVolume(volume: Float)

    fun setRate(rate: Float)

    fun getPosition(): Long

    fun getDuration(): Long

    fun setEventListener(listener: NativePlayerListener?)

    suspend fun release()

    fun setDataSource(outputId: String?)

    fun getAudioOutputs(): List<AudioOutput>

    fun reset()

    /**
     * Only Error carries data, a message string.
     */
    sealed interface NativePlayerEvent {
        data object Started : NativePlayerEvent
        data object Ended : NativePlayerEvent
        data class Error(val errorMsg: String) : NativePlayerEvent
    }

    fun interface NativePlayerListener {
        fun onEvent(event: NativePlayerEvent)
    }
}
