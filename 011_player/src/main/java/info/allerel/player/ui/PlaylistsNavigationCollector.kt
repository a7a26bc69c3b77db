/*
 * Collects navigation events from OwnMusicViewModel while its coroutine runs, passing each event
 * with the shared playlist state to a common handler.
 */
package info.allerel.player.ui

import androidx.compose.runtime.MutableState
import info.allerel.player.models.PlaylistInfo
import kotlinx.coroutines.CoroutineScope

// Forwards the view model's navigation events into the selected-playlist state.
internal class PlaylistsNavigationCollector(
    private val viewModel: OwnMusicViewModel,
    private val playlist: MutableState<PlaylistInfo?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting keeps this coroutine suspended, so give it a coroutine of its own.
        viewModel.navigationEvents.collect { routing ->
            handleNavigationEvent(playlist, routing)
        }
    }
}
