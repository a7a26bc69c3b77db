package info.allerel.player.ui.logs

import info.allerel.player.BaseState
import info.allerel.player.models.MainDialogData

/**
 * Logs screen state with a loading flag and an optional dialog for the base view model.
 */
data class LogsScreenState(
    val isLoading: Boolean = false,
    override val dialogData: MainDialogData? = null
) : BaseState() {
    /**
     * Reset drops only the dialog and keeps the loading flag as it is.
     */
    override fun reset(): BaseState = copy(isLoading = isLoading, dialogData = null)
}
