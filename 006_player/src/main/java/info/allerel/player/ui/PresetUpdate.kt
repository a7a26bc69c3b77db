/*
 * Replaces the settings state's equalizer with a copy of the held equalizer data made with the
 * given preset, leaving every other setting as it was.
 */
package info.allerel.player.ui

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.components.EqualizerData

internal class PresetUpdate(
    private val data: EqualizerData,
    private val preset: AppEqualizerPreset,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend operator fun invoke(settings: SettingsScreenState): SettingsScreenState = settings.copy(equalizer = data.copy(preset))
}
