/*
 * Suspend state transformer that swaps only the audio output, keeping the other audio output data
 * fields and the rest of the screen state.
 */
package info.allerel.player.ui

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.SettingsScreenState

internal class PlayerStateAudioUpdate(
    private val output: AudioOutput
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(audioOutputData = state.audioOutputData.copy(output = output))
}
