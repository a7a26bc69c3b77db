/*
 * Casts each emitted value to MainRouting before calling action, so any other value throws
 * ClassCastException.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector that runs [action] on each emitted item. */
internal class RoutingCollector<T>(private val action: (MainRouting) -> Unit) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        action(value as MainRouting)
    }
}
