package info.allerel.player.models

import info.allerel.player.ui.UiEvent

/**
 * A dialog under the account screen's names: title, text, confirm and dismiss texts, whether it
 * may be dismissed, and the event its confirm button sends.
 */
fun DialogData(
    title: String,
    text: String,
    confirm: String,
    dismiss: String,
    isVisible: Boolean,
    event: UiEvent?,
    vararg unused: Unit,
): MainDialogData = MainDialogData(title, text, confirm, dismiss, isVisible, event)
