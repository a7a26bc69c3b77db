/*
 * State transform for a single toggle: copies the settings state with modeFlag set to the enabled
 * value given at construction.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ModeFlagSetUpdate(private val enabled: Boolean) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(modeFlag = enabled)
    }
}
