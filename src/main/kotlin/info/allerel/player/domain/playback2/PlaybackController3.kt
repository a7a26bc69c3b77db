/*
 * Declares the operations a playback controller offers; release suspends, so callers must be
 * inside a coroutine.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.Track

interface PlaybackController3 {
    fun play(track: Track)
    fun stop()
    fun setOutput(output: AudioOutput)
    fun applyOutput(output: AudioOutput)
    suspend fun release()
}
