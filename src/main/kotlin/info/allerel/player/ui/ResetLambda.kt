/*
 * A suspending function object that takes a settings screen state and returns state.copy with
 * resetValue cleared to null.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ResetLambda : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(resetValue = null)
    }
}
