/*
 * A state transform that returns a copy of the ConfirmScreenState with flag cleared and other
 * fields kept.
 */
package info.allerel.player.ui.signup

import info.allerel.player.ui.confirm.ConfirmScreenState

class StateUpdateDisableAll: suspend (ConfirmScreenState) -> ConfirmScreenState {
    override suspend fun invoke(state: ConfirmScreenState): ConfirmScreenState {
        return state.copy(flag = false)
    }
}
