/*
 * Returns a copy of the PlayerState with flag set to false; the receiver itself is left as it is.
 */
package info.allerel.player.ui.registration

import info.allerel.player.ui.registration2.PlayerState

class ClearFlagUpdate: suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        return receiver.copy(
            flag = false
        )
    }
}
