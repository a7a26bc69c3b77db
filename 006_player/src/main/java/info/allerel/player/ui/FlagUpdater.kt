/*
 * Returns a copy of the settings state with only autoPlayOnAppStart replaced by the constructor
 * value.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class FlagUpdater(private val autoPlayOnAppStart: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {

    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(autoPlayOnAppStart = autoPlayOnAppStart)
    }

}
