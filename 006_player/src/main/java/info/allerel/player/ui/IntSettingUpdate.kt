/*
 * Sets the autorun delay in the settings state to the constructor value, with no range check.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class IntSettingUpdate(
    private val value: Int,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend operator fun invoke(settings: SettingsScreenState): SettingsScreenState = settings.copy(autorunDelay = value)
}
