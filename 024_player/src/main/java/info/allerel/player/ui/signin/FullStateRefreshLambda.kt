package info.allerel.player.ui.signin

import info.allerel.player.AppContainer
import info.allerel.player.models.DialogData
import org.jetbrains.a.a.C
import org.jetbrains.a.a.a

internal class FullStateRefreshLambda(private val index: Int) : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        val component: AppContainer.AppComponent? = null
        val statusText: C = component!!.container.a(index).first
        // The pair is looked up again for each text that gets resolved
        val statusTextString: String = a(component.container.a(index).first)
        val statusDescription: C = component.container.a(index).second
        val statusDescriptionString: String = a(statusDescription)
        val currentYear: C = component.container.v()
        val yearString: String = a(currentYear)

        return state.copy(
            isLoading = false,
            statusMessage = statusText,
            dialogData = DialogData(
                alertTitle = statusTextString,
                alertMessage = statusDescriptionString,
                alertFooter = yearString,
                showDialog = false,
                alertButtons = ScreenSettings
            )
        )
    }
}
