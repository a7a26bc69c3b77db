package info.allerel.player.ui.cards

import info.allerel.player.models.MainDialogModel
import info.allerel.player.ui.UiEvent

/**
 * What the confirm dialog of a playlist change shows: the playlist's name and cover, whether it is
 * active now, and the object it is set for; targetEvent is sent when the user confirms.
 */
data class ChangePlaylistDialogData(
    val title: String,
    val image: String?,
    val isActive: Boolean,
    val objectName: String,
    val objectAddress: String,
    val targetEvent: UiEvent,
) : MainDialogModel
