package info.allerel.player.ui.signin

import info.allerel.player.AppContainer
import org.jetbrains.a.a.C

internal class SecondItemOnlyLambda(private val index: Int) : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        val component: AppContainer.AppComponent? = null
        val statusDescription: C = component!!.container.a(index).second
        return state.copy(
            isLoading = false,
            isError = true,
            statusMessage = statusDescription
        )
    }
}
