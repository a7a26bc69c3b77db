/*
 * Suspendable state transform that copies the settings state with minimizeToTray set to the
 * enabled value given at construction.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ExtraFlagSetUpdate(private val enabled: Boolean) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(minimizeToTray = enabled)
    }
}
