/*
 * Applies a save intent to the current equalizer preset by changing one band's level, renaming the
 * preset, then handing it to the view model as a state update and to the equalizer store for
 * saving.
 */
package info.allerel.player.ui

import info.allerel.player.AppComponent
import info.allerel.player.ui.components.EqualizerData
import info.allerel.player.ui.components.EqualizerIntent

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.a.a.a

internal class UpdateBandGain(
    private val data: EqualizerData,
    private val viewModel: SettingsViewModel,
    private val intent: EqualizerIntent.SaveEqualizerIntent,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val preset = data.preset
        // Only the band whose position equals the intent index changes; with index 2 and level 5,
        // the third band gets level 5 and an out-of-range index changes none.
        val bands = preset.bands.mapIndexed { index, band ->
            if (index == intent.index) {
                band.copy(level = intent.level)
            }
            else {
                band
            }
        }
        // The name comes from the resources' preset name passed through a.
        val updated = preset.copy(name = a(AppComponent.Companion.resources.presetName()), bands = bands)
        viewModel.launchAction(PresetApplyUpdate(data, updated))
        // Saving runs after the update is launched.
        viewModel.equalizerStore.save(updated)
    }
}
