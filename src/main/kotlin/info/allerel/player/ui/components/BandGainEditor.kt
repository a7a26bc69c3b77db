package info.allerel.player.ui.components

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.ui.UiEvent

/**
 * The equalizer dialog's actions as the settings view model handles them; the dialog sends the
 * kit's [EqualizerAction], which [of] names.
 */
sealed interface BandGainEditor : UiEvent {
    /** A band moved: the preset is edited live. */
    data class BandChange(val index: Int, val gain: Float) : BandGainEditor

    /** The dialog opens: the presets are loaded again. */
    data object ReloadBands : BandGainEditor

    /** The dialog closes: the stored preset is applied again. */
    data object SaveEqualizer : BandGainEditor

    /** "Apply": the preset is stored. */
    data class VolumeChanged(val value: AppEqualizerPreset) : BandGainEditor

    /** A preset picked in the list: applied live. */
    data class PresetSelected(val value: AppEqualizerPreset) : BandGainEditor

    /** «Сохранить»: the preset saved into the equalizer, with the user's band edits, is kept. */
    data object LoadPreset : BandGainEditor

    companion object {
        fun of(action: EqualizerAction): BandGainEditor = when (action) {
            EqualizerAction.Open -> ReloadBands
            EqualizerAction.Close -> SaveEqualizer
            is EqualizerAction.BandChanged -> BandChange(action.index, action.gain)
            EqualizerAction.Clear -> LoadPreset
            is EqualizerAction.ChangePreset -> PresetSelected(action.preset)
            is EqualizerAction.SavePreset -> VolumeChanged(action.preset)
        }
    }
}
