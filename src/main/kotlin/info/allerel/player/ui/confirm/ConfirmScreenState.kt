package info.allerel.player.ui.confirm

import info.allerel.player.UiState
import info.allerel.player.models.DialogData
import info.allerel.player.models.SignUpData

/**
 * Screen state for the confirm step; timeLeft starts at 30 and confirmCode and errorMsg start
 * empty, so no code or error shows at first.
 */
data class ConfirmScreenState(
    val data: SignUpData,
    val isLoading: Boolean = false,
    val errorMsg: String = "",
    val confirmCode: String = "",
    val isSuccess: Boolean = false,
    val timeLeft: Int = 30,
    override val dialogData: DialogData? = null
) : UiState() {

    // Drops the shown dialog and keeps the rest of the state.
    override fun reset(): UiState = copy(dialogData = null)
}
