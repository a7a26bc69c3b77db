/*
 * Produces a copy of the settings state with resetFlags set to true; this transform never clears
 * it.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class ResetFlagsAction() : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(settings: SettingsScreenState): SettingsScreenState {
        return settings.copy(
            resetFlags = true
        )
    }
}
