/*
 * Maps the player screen components' event names to PlayerIntent values: SelectTab and SetVolume
 * build a fresh intent per call, while the four vals hold one intent each, fixed at object
 * initialisation.
 */
package info.allerel.player.models

import info.allerel.player.ui.components.MediaKind

/** The player screen's events under the names its components send them by. */
@Suppress("FunctionName")
object PlayerEvent {
    fun SelectTab(tab: MediaKind): PlayerIntent = PlayerIntent.ContentTabClicked(tab)
    fun SetVolume(volume: Float): PlayerIntent = PlayerIntent.SystemVolumeChanged(volume)
    val HideVolumePopup: PlayerIntent = PlayerIntent.VolumeDialogDismissed
    val MessageAction: PlayerIntent = PlayerIntent.SnackbarDismiss
    val NoticePrimaryAction: PlayerIntent = PlayerIntent.OpenLocalInfoWarning
    val NoticeSecondaryAction: PlayerIntent = PlayerIntent.ClosePopupLocalInfoWarning
}
