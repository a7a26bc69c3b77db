/*
 * Pairs the current equalizer preset with the list of presets to choose from.
 */
package info.allerel.player.ui.components

import info.allerel.player.models.AppEqualizerPreset

data class EqualizerData(
    val preset: AppEqualizerPreset,
    val presets: List<AppEqualizerPreset>
)
