/*
 * Ends loading, sets autorun to the constructor flag, and always switches minimize-on-start off,
 * whatever the flag is.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class BooleanSettingUpdate(
    private val enabled: Boolean,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend operator fun invoke(settings: SettingsScreenState): SettingsScreenState =
        settings.copy(isLoading = false, autorun = enabled, minimizeOnStart = false)
}
