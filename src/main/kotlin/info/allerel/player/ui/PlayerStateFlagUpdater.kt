/*
 * Copies the settings state with playing taken from the constructor flag and its first copy
 * parameter set to false.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerStateFlagUpdater(private val enabled: Boolean) : suspend (SettingsScreenState) -> SettingsScreenState {

    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(false, playing = enabled)
    }
}
