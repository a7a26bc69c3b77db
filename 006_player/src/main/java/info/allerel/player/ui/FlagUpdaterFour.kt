/*
 * Returns a copy of the settings state whose autoPlayVideoPhoto takes the constructor's
 * fourthFlag, keeping every other field.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class FlagUpdaterFour(private val fourthFlag: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(autoPlayVideoPhoto = fourthFlag)
    }
}
