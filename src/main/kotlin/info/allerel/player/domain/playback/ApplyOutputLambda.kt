/*
 * Suspend lambda that holds one chosen audio output and applies it to whatever PlaybackController
 * it is invoked on.
 */
package info.allerel.player.domain.playback

import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.models.AudioOutput

internal class ApplyOutputLambda(private val output: AudioOutput) : suspend (PlaybackController) -> Unit {
    override suspend fun invoke(target: PlaybackController) {
        target.selectOutput(output)
    }
}
