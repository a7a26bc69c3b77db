package info.allerel.player.models

import info.allerel.player.ui.UiEvent

/**
 * Every field has a default, so MainDialogData() is a valid empty dialog; isSkippable starts true
 * and targetEvent starts null.
 */
data class MainDialogData(
    val headerText: String = "",
    val bodyText: String = "",
    val primaryButtonText: String = "",
    val tertiaryButtonText: String = "",
    val isSkippable: Boolean = true,
    val targetEvent: UiEvent? = null,
) : MainDialogModel
