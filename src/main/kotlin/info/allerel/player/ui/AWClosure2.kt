/*
 * Collects the playback controller's event stream and hands two event kinds to the view model:
 * period starts and track starts; other events are ignored.
 */
package info.allerel.player.ui

import info.allerel.player.domain.controller.events
import info.allerel.player.domain.playback.PlayerEvent
import kotlinx.coroutines.CoroutineScope

internal class AWClosure2(
    private val viewModel: PlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // collect suspends until the event flow completes or the calling coroutine is cancelled.
        viewModel.getPlaybackController().events().collect { event ->
            if (event is PlayerEvent.PeriodStarted) {
                viewModel.handleMediaRequest()
            } else if (event is PlayerEvent.TrackStarted) {
                viewModel.navigateIfAds(event.track)
            }
        }
    }
}
