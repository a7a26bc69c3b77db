/*
 * Sends each playlist routing event to PlaylistNavigationEventCollector.handleNavigation, one at a
 * time, in emission order.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistNavigationEventAdapter(private val action: (MainRouting) -> Unit) :
    FlowCollector<MainRouting> {

    override suspend fun emit(value: MainRouting) {
        PlaylistNavigationEventCollector.handleNavigation(action, value)
    }
}
