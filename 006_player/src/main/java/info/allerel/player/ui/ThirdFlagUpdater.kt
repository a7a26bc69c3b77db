/*
 * Copies the settings state with thirdFlag set to the value captured at construction; other fields
 * stay unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ThirdFlagUpdater(private val thirdFlag: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(thirdFlag = thirdFlag)
    }
}
