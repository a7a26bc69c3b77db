/*
 * Flags the sign-in state as an error, with secondItemResource as its text, without changing
 * isLoading.
 */
package info.allerel.player.ui.signin

import info.allerel.player.Res

internal class SecondItemUpdateLambda : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            isError = true,
            errorStringResId = Res.string.secondItemResource
        )
    }
}
