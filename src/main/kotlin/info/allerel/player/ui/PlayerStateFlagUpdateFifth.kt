/*
 * Suspend state transformer that sets showAudioOutputPicker to the stored value and copies the
 * rest of the state unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerStateFlagUpdateFifth(
    private val value: Boolean
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(showAudioOutputPicker = value)
}
