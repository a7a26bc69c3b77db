/*
 * Suspend state transformer that replaces videoOutputData with the captured data carrying the
 * captured output, so the state's current video output data is discarded rather than merged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData

internal class PlayerStateOutputUpdate(
    private val data: VideoOutputData,
    private val output: VideoOutput
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(videoOutputData = data.copy(output = output))
}
