/*
 * Holds the license screen's loading flag, playback object, cached certificate URL and optional
 * dialog.
 */
package info.allerel.player.ui

import info.allerel.player.BaseState
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject

data class LicenseScreenState(
    val isLoading: Boolean = false,
    val playbackObject: PlaybackObject,
    val url: String? = null,
    override val dialogData: DialogData? = null,
) : BaseState() {
    /**
     * Reset clears only the dialog and keeps the cached URL.
     */
    override fun reset(): BaseState = this.copy(dialogData = null)
}
