/*
 * Collects player events and handles only position events, moving the component's player to the
 * event's position on the given dispatcher. All other events are ignored.
 */
package info.allerel.player.ui

import info.allerel.player.domain.player.PlayerEvent
import java.awt.Component
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class CollectFlowWorker(
    private val dispatcher: CoroutineDispatcher,
    private val component: Component,
): FlowCollector<PlayerEvent> {
    override suspend fun emit(value: PlayerEvent) {
        when(value) {
            is PlayerEvent.PositionEvent -> withContext(dispatcher){
                // Exceptions from setting the position are caught here, so emit never throws and
                // collection of later events goes on.
                runCatching {
                    component.vlcPlayer()
                        .controls()
                        .position = value.position()
                }
            }
            else -> Unit
        }
    }
}
