/*
 * Copies the settings state with useCrossfade replaced by the constructor value, leaving every
 * other field as it was.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class LargeFlagUpdater(private val useCrossfade: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(useCrossfade = useCrossfade)
    }
}
