/*
 * A state transform that returns a copy of the state with both flag and enabled set to true.
 */
package info.allerel.player.ui.signup

import info.allerel.player.ui.confirm.ConfirmScreenState

class StateUpdateEnableTrue: suspend (ConfirmScreenState) -> ConfirmScreenState {
    override suspend fun invoke(state: ConfirmScreenState): ConfirmScreenState {
        return state.copy(flag = true, enabled = true)
    }
}
