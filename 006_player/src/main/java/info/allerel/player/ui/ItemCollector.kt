/*
 * Maps each collected playback event to a settings state change handed to the view model's
 * launchAction.
 */
package info.allerel.player.ui

import info.allerel.player.domain.playback.PlaybackEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ItemCollector(private val viewModel: SettingsViewModel) : FlowCollector<PlaybackEvent> {
    override suspend fun emit(value: PlaybackEvent) {
        viewModel.launchAction {
            // Any event other than PlaybackStarted sets the flag to false.
            it.copy(isPlaybackStarted = value is PlaybackEvent.PlaybackStarted)
        }
    }
}
