package info.allerel.player.models

import info.allerel.player.ui.MediaCallback

/**
 * A message for the player screen's snackbar, e.g. why a content tab can't open yet; show = false
 * hides the one shown.
 */
data class ShowPrompt(
    val show: Boolean,
    val message: String,
) : MediaCallback
