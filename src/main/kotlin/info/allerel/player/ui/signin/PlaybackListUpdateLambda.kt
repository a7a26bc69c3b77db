/*
 * Ends loading and stores the given list of playback objects as requestResult in a copy of the
 * sign-in state.
 */
package info.allerel.player.ui.signin

import info.allerel.player.models.PlaybackObject

internal class PlaybackListUpdateLambda(private val items: MutableList<PlaybackObject>) : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            isLoading = false,
            requestResult = items
        )
    }
}
