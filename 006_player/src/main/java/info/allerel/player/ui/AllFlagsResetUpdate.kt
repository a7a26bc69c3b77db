/*
 * Suspendable reducer step that returns a copy of the settings state with
 * saveToExternalStorageAllowed switched off, other fields kept.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class AllFlagsResetUpdate : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(saveToExternalStorageAllowed = false)
    }
}
