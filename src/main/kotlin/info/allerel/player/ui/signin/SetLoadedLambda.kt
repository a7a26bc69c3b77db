/*
 * Puts the sign-in state into loading and clears the error flag; errorStringResId keeps its
 * earlier value.
 */
package info.allerel.player.ui.signin

internal class SetLoadedLambda : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            isLoading = true,
            isError = false
        )
    }
}
