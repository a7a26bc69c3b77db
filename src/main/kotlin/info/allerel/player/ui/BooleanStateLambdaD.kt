/*
 * A state transform that closes the update dialog and sets in-app updates to the given flag in one
 * copy.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class BooleanStateLambdaD(private val enabled: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(isUpdateDialogVisible = false, isInAppUpdateEnabled = enabled)
}
