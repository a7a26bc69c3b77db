/*
 * Suspend lambda that, ignoring its scope, has the controller run a fresh StartSectionAction on
 * the handler for its content type.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.ContentType
import kotlinx.coroutines.CoroutineScope

internal class LoadContentLambda(
    private val controller: PlayerController,
    private val type: ContentType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.runOnHandler(type, StartSectionAction())
    }
}
