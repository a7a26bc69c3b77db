package info.allerel.player.models

import info.allerel.player.ui.UiEvent

/**
 * Every field has a default, so MainDialogData() is a valid empty dialog; isDismissible starts
 * true and value starts null.
 */
data class MainDialogData(
    val title: String = "",
    val message: String = "",
    val buttonText: String = "",
    val footer: String = "",
    val isDismissible: Boolean = true,
    val value: UiEvent? = null,
) : MainDialogModel
