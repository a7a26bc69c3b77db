/*
 * Copies the settings state with photoCrossfadeDuration set to the constructor's index, stored
 * unchanged, so index 3 stores 3.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class IndexSetUpdate(private val index: Int) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(photoCrossfadeDuration = index)
    }
}
