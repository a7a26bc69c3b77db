/*
 * Sets the settings state's sleep mode to the index given at construction, copying all other
 * fields.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class IndexSettingUpdate(
    private val index: Int,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend operator fun invoke(settings: SettingsScreenState): SettingsScreenState = settings.copy(sleepMode = index)
}
