/*
 * Rewrites the settings state's playbackConfig as the constructor's config copied with the given
 * videoOutput.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaybackConfig
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.VideoOutput

internal class VideoOutputMerger(
    private val playbackConfig: PlaybackConfig,
    private val videoOutput: VideoOutput
) : suspend (SettingsScreenState) -> SettingsScreenState {
    /**
     * The stored config is the base, not settings.playbackConfig, so any value already in the
     * settings is discarded and replaced.
     */
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        // Only the video output of the given config is replaced
        return settings.copy(
            playbackConfig = playbackConfig.copy(videoOutput)
        )
    }
}
