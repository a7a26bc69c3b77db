/*
 * Suspend lambda that, ignoring its scope, releases the controller's audio output manager when
 * invoked.
 */
package info.allerel.player.domain.playback

import kotlinx.coroutines.CoroutineScope

internal class RefreshOutputsLambda(private val controller: PlayerController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.audioOutputManager.release()
    }
}
