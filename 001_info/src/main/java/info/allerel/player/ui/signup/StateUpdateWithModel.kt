package info.allerel.player.ui.signup

import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.confirm.ConfirmScreenState

class StateUpdateWithModel(private val dialogData: MainDialogData): suspend (ConfirmScreenState) -> ConfirmScreenState {
    override suspend fun invoke(state: ConfirmScreenState): ConfirmScreenState {
        return state.copy(isLoading = false, dialogData = dialogData)
    }
}
