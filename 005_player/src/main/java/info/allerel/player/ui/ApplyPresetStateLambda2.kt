package info.allerel.player.ui

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.components.EqualizerData

internal class ApplyPresetStateLambda2(
    private val bands: EqualizerData,
    private val preset: AppEqualizerPreset,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(
        state: SettingsScreenState,
    ): SettingsScreenState = state.copy(equalizerData = bands.copy(preset = preset))
}
