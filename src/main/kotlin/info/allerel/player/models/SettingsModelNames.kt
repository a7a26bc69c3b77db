package info.allerel.player.models

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.currentItem
import info.allerel.player.ui.UiEvent

/*
 * Names the settings screen's items, state and view model use for its events and inputs; each
 * is the one type or value it names.
 */

/** The settings screen's events under the names its items and screen send them by. */
object SettingsEvent {
    val AutorunChanged: SettingsEvent2 get() = SettingsEvent2.AutorunChanged
    fun AutorunDelayChanged(value: Int): SettingsEvent2 = SettingsEvent2.AutorunDelayChanged(value)
    val CloseThemeDialog: SettingsEvent2 get() = SettingsEvent2.CloseThemeDialog
    fun DownloadSpeedLimitChanged(limit: DownloadSpeedLimit): SettingsEvent2 = SettingsEvent2.DownloadSpeedLimitChanged(limit)
    val EqualizerEnableChanged: SettingsEvent2 get() = SettingsEvent2.EqualizerEnableChanged
    val ExternalStorageExtracted: SettingsEvent2 get() = SettingsEvent2.ExternalStorageExtracted
    val MinimizeOnStartChanged: SettingsEvent2 get() = SettingsEvent2.MinimizeOnStartChanged
    val OpenLogs: SettingsEvent2 get() = SettingsEvent2.OpenLogs
    val ResetSettingsClick: SettingsEvent2 get() = SettingsEvent2.ResetSettingsClick
    val SaveToExternalStorageChanged: SettingsEvent2 get() = SettingsEvent2.SaveToExternalStorageChanged
    val ShowThemeDialog: SettingsEvent2 get() = SettingsEvent2.ShowThemeDialog
    val SwitchToDefaultIfUnavailableChanged: SettingsEvent2 get() = SettingsEvent2.SwitchToDefaultIfUnavailableChanged
    fun UpdateIntervalChanged(value: Int): SettingsEvent2 = SettingsEvent2.UpdateIntervalChanged(value)
    fun VideoOutputChanged(videoOutput: VideoOutput): SettingsEvent2 = SettingsEvent2.VideoOutputChanged(videoOutput)
}

object AppEvent {
    fun AudioOutputChanged(audioOutput: AudioOutput): SettingsEvent2 = SettingsEvent2.AudioOutputChanged(audioOutput)
    val AutoPlayVideoPhotoChanged: SettingsEvent2 get() = SettingsEvent2.AutoPlayVideoPhotoChanged
    val TestSoundClicked: SettingsEvent2 get() = SettingsEvent2.TestSoundClicked
}

object SettingsAction {
    val UpdateOutputs: SettingsEvent2 get() = SettingsEvent2.UpdateOutputs
}

/** The equalizer, under the name the settings screen asks it what it can do by. */
typealias Capabilities = PlaybackModel<*>

fun AudioOutput.isDefault(): Boolean = isDefault

/** The chosen object, whose disablePlayerControl says the server has taken the controls. */
val PlayerSettings.controlSettings: PlaybackObject get() = currentItem()

val Capabilities.isEqualizerAvailable: Boolean get() = isAvailable()

/** A confirm dialog whose positive button sends [confirmEvent]. */
fun MainDialogData(title: String, message: String, buttonText: String, footer: String, confirmEvent: UiEvent?): MainDialogData =
    MainDialogData(title, message, buttonText, footer, value = confirmEvent)
