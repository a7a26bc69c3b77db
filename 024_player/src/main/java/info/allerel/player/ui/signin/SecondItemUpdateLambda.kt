package info.allerel.player.ui.signin

import info.allerel.player.AppContainer

internal class SecondItemUpdateLambda : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        val component: AppContainer.AppComponent? = null
        return state.copy(
            isError = true,
            statusMessage = component!!.container.secondItemResource()
        )
    }
}
