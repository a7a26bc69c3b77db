/*
 * A state transform that copies the bands with the given preset in place and stores that copy as
 * equalizerPresets, leaving other fields unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.components.EqualizerBands

internal class ApplyPresetStateLambda2(
    private val bands: EqualizerBands,
    private val preset: AppEqualizerPreset,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(
        state: SettingsScreenState,
    ): SettingsScreenState = state.copy(equalizerPresets = bands.copy(preset = preset))
}
