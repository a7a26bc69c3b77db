/*
 * Passes each MainRouting value emitted into it straight to the callback, without filtering or
 * buffering.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

internal class RoutingForwarder(
    private val callback: (MainRouting) -> Unit,
) : FlowCollector<MainRouting> {

    override suspend fun emit(value: MainRouting) {
        callback(value)
    }
}
