/*
 * Suspend state transformer that replaces both video and audio output data with the captured
 * values in a single copy, so one invocation always changes the two together.
 */
package info.allerel.player.ui

import info.allerel.player.models.AudioOutputData
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.VideoOutputData

internal class PlayerStateSourceUpdate(
    private val video: VideoOutputData,
    private val audio: AudioOutputData
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(
            videoOutputData = video,
            audioOutputData = audio
        )
}
