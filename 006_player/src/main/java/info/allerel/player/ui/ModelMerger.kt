/*
 * Replaces both output models in the settings state: the playback config becomes videoOutputData
 * and the audio output data becomes audioOutputsData.
 */
package info.allerel.player.ui

import info.allerel.player.models.AudioOutputData
import info.allerel.player.models.PlaybackConfig
import info.allerel.player.models.SettingsScreenState

internal class ModelMerger(private val playbackConfig: PlaybackConfig, private val audioOutput: AudioOutputData) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        // Both fields change in one copy, so the result never holds one old and one new output.
        return settings.copy(
            videoOutputData = playbackConfig,
            audioOutputsData = audioOutput
        )
    }
}
