/*
 * Suspend state transformer that sets showVideoErrorBox to the stored value and copies the rest of
 * the state unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerStateFlagUpdateFirst(
    private val value: Boolean
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(showVideoErrorBox = value)
}
