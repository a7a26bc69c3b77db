/*
 * A state transform that puts the DialogData given at construction into the state and clears flag,
 * reusing that same DialogData on every invocation.
 */
package info.allerel.player.ui.signup

import info.allerel.player.models.DialogData
import info.allerel.player.ui.confirm.ConfirmScreenState

class StateUpdateWithModel(private val dialogData: DialogData): suspend (ConfirmScreenState) -> ConfirmScreenState {
    override suspend fun invoke(state: ConfirmScreenState): ConfirmScreenState {
        return state.copy(flag = false, dialogData = dialogData)
    }
}
