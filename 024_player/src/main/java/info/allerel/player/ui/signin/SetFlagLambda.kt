/*
 * Returns a copy of the sign-in state with setLoginStarted set to true; every other field carries
 * over unchanged.
 */
package info.allerel.player.ui.signin

internal class SetFlagLambda : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            setLoginStarted = true
        )
    }
}
