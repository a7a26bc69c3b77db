/*
 * Looks up the AppStrings pair for index and shows its second entry as the status message, marking
 * the state as failed and no longer loading. errorStringResId is left as it was.
 */
package info.allerel.player.ui.signin

import info.allerel.player.AppStrings
import org.jetbrains.compose.resources.StringResource

internal class SecondItemOnlyLambda(private val index: Int) : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        val statusDescription: StringResource = AppStrings.a(index).second
        return state.copy(
            isLoading = false,
            isError = true,
            statusMessage = statusDescription
        )
    }
}
