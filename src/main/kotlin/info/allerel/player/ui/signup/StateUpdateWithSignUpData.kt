/*
 * A state transform that replaces the state's data with the constructor's SignUpData carrying the
 * given code, and clears flag; the state's own code field stays unchanged.
 */
package info.allerel.player.ui.signup

import info.allerel.player.models.SignUpData
import info.allerel.player.ui.confirm.ConfirmScreenState

class StateUpdateWithSignUpData(private val data: SignUpData, private val code: String): suspend (ConfirmScreenState) -> ConfirmScreenState {
    override suspend fun invoke(state: ConfirmScreenState): ConfirmScreenState {
        return state.copy(data = data.copy(code = code), flag = false)
    }
}
