/*
 * A suspending function object that returns state.copy with firstInt replaced by the integer
 * captured when the object was constructed.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class SetFirstIntLambda(private val value: Int) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(firstInt = value)
    }
}
