/*
 * A suspending function object that returns state.copy with flagTwo replaced by the Boolean
 * captured when the object was constructed.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class SetFlagTwoLambda(private val value: Boolean) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(flagTwo = value)
    }
}
