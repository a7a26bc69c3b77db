/*
 * A state transform that hides the info dialog and sets the startup update check to the given flag
 * together.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class BooleanStateLambdaM(private val enabled: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(isInfoDialogVisible = false, isStartupUpdateCheckEnabled = enabled)
}
