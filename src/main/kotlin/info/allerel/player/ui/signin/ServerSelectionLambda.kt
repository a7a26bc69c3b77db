/*
 * Ends loading and puts the supplied server list and selected server into a copy of the sign-in
 * state; passing null leaves no server selected.
 */
package info.allerel.player.ui.signin

import info.allerel.player.models.Server

internal class ServerSelectionLambda(
    private val servers: MutableList<Server>,
    private val server: Server?
) : suspend (SignInState) -> SignInState {
    override suspend fun invoke(state: SignInState): SignInState {
        return state.copy(
            isLoading = false,
            servers = servers,
            selectedServer = server
        )
    }
}
