/*
 * Adapts a routing callback into a flow collector, handing each emitted MainRouting straight to
 * onRouting.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

internal class RoutingCollector(
    private val onRouting: (MainRouting) -> Unit,
) : FlowCollector<MainRouting> {
    override suspend fun emit(value: MainRouting) {
        onRouting.invoke(value)
    }
}
