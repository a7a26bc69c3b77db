/*
 * Builds a sign-in state from the AppStrings pair chosen by index. The first entry of the pair
 * becomes the status message and, as resolved text, the dialog title. The second entry becomes the
 * dialog message, and Res.string.v becomes the footer. Because getString suspends, all texts are
 * resolved before the copy is made.
 */
package info.allerel.player.ui.signin

import info.allerel.player.AppStrings
import info.allerel.player.Res
import info.allerel.player.models.DialogData
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

internal class FullStateRefreshLambda(private val index: Int) : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        val statusText: StringResource = AppStrings.a(index).first
        // The pair is looked up again for each text that gets resolved
        val statusTextString: String = getString(AppStrings.a(index).first)
        val statusDescription: StringResource = AppStrings.a(index).second
        val statusDescriptionString: String = getString(statusDescription)
        val currentYear: StringResource = Res.string.v
        val yearString: String = getString(currentYear)

        // statusMessage keeps the unresolved resource, while the dialog gets plain strings; it is
        // created hidden, with ServersRequest as its buttons.
        return state.copy(
            isLoading = false,
            statusMessage = statusText,
            dialogData = DialogData(
                alertTitle = statusTextString,
                alertMessage = statusDescriptionString,
                alertFooter = yearString,
                showDialog = false,
                alertButtons = SignInEvent.ServersRequest
            )
        )
    }
}
