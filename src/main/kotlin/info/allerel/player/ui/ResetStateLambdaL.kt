/*
 * A state transform that sets isInfoDialogVisible to true, so the info dialog shows, and keeps all
 * other fields.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ResetStateLambdaL : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(isInfoDialogVisible = true)
}
