package info.allerel.player.ui

import info.allerel.player.UiState
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject

data class LicenseScreenState(
    val isLoading: Boolean = false,
    val playbackObject: PlaybackObject,
    val url: String? = null,
    override val dialogData: MainDialogData? = null,
) : UiState() {
    override fun reset(): UiState = this.copy(dialogData = null)
}
