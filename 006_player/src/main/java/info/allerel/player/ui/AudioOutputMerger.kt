package info.allerel.player.ui

import info.allerel.player.models.AudioOutput
import info.allerel.player.models.SettingsScreenState

internal class AudioOutputMerger(
    private val audioOutput: AudioOutput
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        // Only the output of the current audio settings is replaced
        return settings.copy(
            audioOutputsData = settings.audioOutputsData.copy(audioOutput)
        )
    }
}
