/*
 * Turns the sign-in state into an error state: loading is switched off, isError is set, and
 * errorResource becomes the error text.
 */
package info.allerel.player.ui.signin

import info.allerel.player.Res

internal class ClearStatusLambda : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            isLoading = false,
            isError = true,
            errorStringResId = Res.string.errorResource
        )
    }
}
