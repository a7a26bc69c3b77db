/*
 * Collects the view model's navigation events while the calling coroutine runs. Each event goes
 * through NavigationEventAdapter to handleNavigation, which forwards it with the action.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CoroutineScope

internal class NavigationEventCollector(
    val viewModel: MusicsViewModel,
    val action: (MainRouting) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    suspend fun startSuspend(scope: CoroutineScope) {
        // Suspends until the flow completes or the coroutine is cancelled; scope is unused.
        viewModel.navigationEvents.collect(NavigationEventAdapter(action))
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
