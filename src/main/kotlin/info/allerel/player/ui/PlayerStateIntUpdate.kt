/*
 * Suspend state transformer that writes the stored Int into seekBarProgress as given, leaving
 * other fields unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerStateIntUpdate(
    private val value: Int
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(seekBarProgress = value)
}
