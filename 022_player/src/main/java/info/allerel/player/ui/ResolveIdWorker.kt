/*
 * A suspend block taking a coroutine scope that stops the component's player. Any exception thrown
 * while stopping is swallowed.
 */
package info.allerel.player.ui

import java.awt.Component
import kotlinx.coroutines.CoroutineScope

internal class ResolveIdWorker(
    private val component: Component,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            component.vlcPlayer()
                .controls()
                .stop()
        }
    }
}
