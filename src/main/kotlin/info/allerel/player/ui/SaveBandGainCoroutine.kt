/*
 * Runs as a suspend block in a coroutine scope: it reads the current preset from the bands,
 * replaces one band's gain, gives the preset the custom preset id from string resources, then
 * hands it to the view model twice, first into screen state and then to savePreset.
 */
package info.allerel.player.ui

import info.allerel.player.AppContainer
import info.allerel.player.ui.components.BandGainEditor
import info.allerel.player.ui.components.EqualizerBands
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.getString

// Applies the edited band gain to the current preset, stores it and publishes it to the state.
internal class SaveBandGainCoroutine(
    private val bands: EqualizerBands,
    private val viewModel: SettingsViewModel,
    private val change: BandGainEditor.BandChange,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preset = bands.currentPreset()
        // If change.index matches no band, every band is kept and the list comes back unchanged.
        val updatedBands =
            preset.bands.mapIndexed { index, band ->
                if (index == change.index) band.copy(gain = change.gain) else band
            }
        val saved =
            preset.copy(
                id = getString(AppContainer.ServiceHolder.customPresetId),
                bands = updatedBands,
            )
        viewModel.updateState { state -> state.copy(equalizerPresets = bands.copy(preset = saved)) }
        viewModel.savePreset(saved)
    }
}
