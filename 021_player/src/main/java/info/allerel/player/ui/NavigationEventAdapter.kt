/*
 * Forwards each MainRouting emission to the shared collector handler. Because emit suspends on
 * that call, the next event waits until it returns.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

/** Passes each [MainRouting] emission on to the navigation handler. */
internal class NavigationEventAdapter(private val action: (MainRouting) -> Unit) :
    FlowCollector<MainRouting> {

    override suspend fun emit(value: MainRouting) {
        NavigationEventCollector.handleNavigation(action, value)
    }
}
