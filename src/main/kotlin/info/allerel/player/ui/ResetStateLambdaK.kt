/*
 * A state transform that hides the preset dialog, leaving every other state field exactly as it
 * was.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ResetStateLambdaK : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(isPresetDialogVisible = false)
}
