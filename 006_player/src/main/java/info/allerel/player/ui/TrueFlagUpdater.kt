/*
 * Sets shuffleVideo from the constructor and always turns shuffleMusic off.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class TrueFlagUpdater(private val shuffleVideo: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        // Passing true gives shuffleVideo true, shuffleMusic false; passing false leaves both
        // false.
        return settings.copy(
            shuffleMusic = false,
            shuffleVideo = shuffleVideo
        )
    }
}
