/*
 * Copies the settings state with updateInterval set to outputDelay, passed through as given with
 * no range check.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class IntFieldUpdater(private val outputDelay: Int) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(updateInterval = outputDelay)
    }
}
