/*
 * Equalizer UI events, all UiEvent values: opening or closing the panel, setting one band's gain
 * by index, clearing, and choosing or saving a preset.
 */
package info.allerel.player.ui.components

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.ui.UiEvent

sealed interface EqualizerAction : UiEvent {
    data object Open : EqualizerAction
    data object Close : EqualizerAction
    data class BandChanged(val index: Int, val gain: Float) : EqualizerAction
    data object Clear : EqualizerAction
    data class ChangePreset(val preset: AppEqualizerPreset) : EqualizerAction
    data class SavePreset(val preset: AppEqualizerPreset) : EqualizerAction
}
