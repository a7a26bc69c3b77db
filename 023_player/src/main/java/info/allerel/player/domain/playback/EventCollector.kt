/*
 * Acts as a flow collector that sends each media update to a playback manager method picked by its
 * type; handleEvent can also be called directly, without the flow.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.MediaUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val manager: PlaybackManager
) : FlowCollector<MediaUpdate> {
    override suspend fun emit(value: MediaUpdate) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: MediaUpdate) {
        when (event) {
            is MediaUpdate.TrackUpdate      -> manager.handleAdBlock(event.track)
            is MediaUpdate.ProgressUpdate   -> manager.handlePlayerError(event)
            is MediaUpdate.CompletionUpdate -> manager.startPeriod(event.period, event.track)
        }
    }
}
