/*
 * Copies the settings state with secondFlag set to the value captured at construction; other
 * fields stay unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class SecondFlagUpdater(private val secondFlag: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(secondFlag = secondFlag)
    }
}
