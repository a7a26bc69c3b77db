/*
 * Marks the settings state as loading and copies every other field as it was.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class EnableSettingUpdate : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend operator fun invoke(settings: SettingsScreenState): SettingsScreenState = settings.copy(isLoading = true)
}
