/*
 * Produces a copy of the sign-in state with isProcessing switched off, keeping everything else as
 * it was.
 */
package info.allerel.player.ui.signin

internal class ClearLoadingLambda : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            isProcessing = false
        )
    }
}
