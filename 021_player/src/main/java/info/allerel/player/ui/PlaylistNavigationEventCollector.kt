/*
 * Works like the music navigation collector, but for PlaylistsViewModel events. Each event passes
 * through PlaylistNavigationEventAdapter to handleNavigation, which forwards it with the action.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CoroutineScope

internal class PlaylistNavigationEventCollector(
    val viewModel: PlaylistsViewModel,
    val action: (MainRouting) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    suspend fun startSuspend(scope: CoroutineScope) {
        // Stays suspended here until the flow completes or the coroutine is cancelled.
        viewModel.navigationEvents.collect(PlaylistNavigationEventAdapter(action))
    }

    override suspend fun invoke(scope: CoroutineScope) {
        startSuspend(scope)
    }

    companion object {
        suspend fun handleNavigation(action: (MainRouting) -> Unit, routing: MainRouting) {
            handleNavigationEvent(action, routing)
        }
    }
}
