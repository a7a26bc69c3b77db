/*
 * Keeps one native player, created through the provider on first play; output choices are stored
 * so a player created later gets the same output, and release drops the player so the next play
 * builds a new one.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.Track

class DefaultPlaybackController(
    private val playerProvider: NativePlayerProvider
) : PlaybackController3 {
    private var player: NativePlayer? = null
    /**
     * Decides, instead of outputId, whether ensurePlayer passes a data source to a new player.
     */
    private var outputSelected = false
    private var outputId: String? = null

    override fun play(track: Track) {
        val currentPlayer = ensurePlayer()
        currentPlayer.play(track, volume = 1.0f, completeOnEnd = false)
    }

    override fun stop() {
        player?.pause()
    }

    override fun setOutput(output: AudioOutput) {
        outputSelected = true
        outputId = output.id
        player?.setDataSource(output.id)
    }

    override fun applyOutput(output: AudioOutput) {
        outputSelected = true
        outputId = output.id
        player?.let { current ->
            current.setDataSource(output.id)
            // Only applyOutput resets after switching the source.
            current.reset()
        }
    }

    override suspend fun release() {
        player?.release()
        player = null
    }

    private fun ensurePlayer(): NativePlayer {
        return player ?: playerProvider.getNativePlayer().also { newPlayer ->
            if (outputSelected) {
                newPlayer.setDataSource(outputId)
            }
            player = newPlayer
        }
    }
}
