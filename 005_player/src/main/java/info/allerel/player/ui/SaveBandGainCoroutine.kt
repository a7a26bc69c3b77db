package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.ui.components.EqualizerAction
import info.allerel.player.ui.components.EqualizerData
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.getString

// Applies the edited band gain to the current preset, stores it and publishes it to the state.
internal class SaveBandGainCoroutine(
    private val bands: EqualizerData,
    private val viewModel: SettingsViewModel,
    private val change: EqualizerAction.BandChanged,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preset = bands.preset
        val updatedBands =
            preset.bands.mapIndexed { index, band ->
                if (index == change.index) band.copy(gain = change.gain) else band
            }
        val saved =
            preset.copy(
                name = getString(Res.string.customPresetId),
                bands = updatedBands,
            )
        viewModel.updateState { state -> state.copy(equalizerData = bands.copy(preset = saved)) }
        viewModel.equalizerRepository.setPreset(saved)
    }
}
