/*
 * Works like the collector for OwnMusicViewModel, but reads navigationEvents from a
 * StockMusicViewModel and sends each routing to handleNavigationEvent.
 */
package info.allerel.player.ui

import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CoroutineScope

// Collects navigation events until the coroutine is cancelled.
internal class SecondaryRoutingEventsCollector(
    private val viewModel: StockMusicViewModel,
    private val callback: (MainRouting) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Events are handled one at a time in the order they are emitted, and this call stays
        // suspended while the stream is collected.
        viewModel.navigationEvents.collect { routing ->
            handleNavigationEvent(callback, routing)
        }
    }
}
