/*
 * Defines the closed set of settings-screen events, each also a UiEvent, so a `when` over
 * SettingsEvent2 can be checked for exhaustiveness. Events without a payload are data objects, and
 * events carrying an output, limit or integer are data classes. The companion adds Confirm as a
 * second name for ConfirmChangeStorage.
 */
package info.allerel.player.models

import androidx.compose.runtime.Stable
import info.allerel.player.ui.UiEvent

sealed interface SettingsEvent2 : UiEvent {

    @Stable
    data class VideoOutputChanged(val videoOutput: VideoOutput) : SettingsEvent2

    @Stable
    data class DownloadSpeedLimitChanged(val limit: DownloadSpeedLimit) : SettingsEvent2

    @Stable
    data class AudioOutputChanged(val audioOutput: AudioOutput) : SettingsEvent2

    /**
     * These objects carry no value, so any new setting state must come from outside the event.
     */
    data object ShufflePhotoChanged: SettingsEvent2
    data object ShuffleVideoChanged: SettingsEvent2
    data object ShuffleMusicChanged: SettingsEvent2
    data object MinimizeToTrayChanged: SettingsEvent2
    data object SwitchToDefaultIfUnavailableChanged: SettingsEvent2
    data object AutorunChanged: SettingsEvent2

    /**
     * Each Int is passed on as given: no range or unit is checked here.
     */
    data class AutorunDelayChanged(val value: Int): SettingsEvent2
    data class FractionFadeInChanged(val value: Int): SettingsEvent2
    data class FractionFadeOutChanged(val value: Int): SettingsEvent2
    data class CrossfadeDurationChanged(val value: Int): SettingsEvent2
    data class PhotoDurationChanged(val value: Int): SettingsEvent2
    data class PhotoCrossfadeDurationChanged(val value: Int): SettingsEvent2
    data object TestSoundClicked: SettingsEvent2
    /**
     * ResetSettingsClick and ResetSettingsConfirm are separate events, so a handler can tell a
     * first click from its confirmation.
     */
    data object ResetSettingsClick: SettingsEvent2
    data object ResetSettingsConfirm: SettingsEvent2
    data object OpenLogs: SettingsEvent2
    data object EqualizerEnableChanged: SettingsEvent2
    data object ThemeClicked: SettingsEvent2
    data class UpdateIntervalChanged(val value: Int): SettingsEvent2
    data object MinimizeOnStartChanged: SettingsEvent2
    data object LogOutClicked: SettingsEvent2
    data object SaveToExternalStorageChanged: SettingsEvent2
    data object ConfirmChangeStorage: SettingsEvent2
    data object ExternalStorageExtracted: SettingsEvent2
    data object UpdateOutputs: SettingsEvent2


    data object UseCrossfadeChanged: SettingsEvent2
    data object UsePhotoCrossfadeChanged: SettingsEvent2
    data object AutoPlayVideoPhotoChanged: SettingsEvent2
    data object AutoPlayOnAppStartChanged: SettingsEvent2

    data object ThemeChanged: SettingsEvent2

    data object ShowThemeDialog: SettingsEvent2
    data object CloseThemeDialog: SettingsEvent2

    /**
     * Confirm's getter returns the ConfirmChangeStorage singleton, so matching on either name
     * catches the same event.
     */
    companion object {
        /** What the storage-switch dialog's confirm button sends. */
        val Confirm: SettingsEvent2 get() = ConfirmChangeStorage
    }


}
