/*
 * Switches the PlayerState to the server given at construction.
 */
package info.allerel.player.ui.registration

import info.allerel.player.models.Server
import info.allerel.player.ui.registration2.PlayerState

class SetServerUpdate(private val server: Server):suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        // Choosing a server also clears secondFlag in the same copy, which ResetStateUpdate does
        // on its own.
        return receiver.copy(
            secondFlag = false,
            server = server
        )
    }
}
