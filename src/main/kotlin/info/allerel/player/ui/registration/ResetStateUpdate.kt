/*
 * Returns a copy of the PlayerState with secondFlag set to false, the only field passed to copy.
 */
package info.allerel.player.ui.registration

import info.allerel.player.ui.registration2.PlayerState

class ResetStateUpdate: suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        return receiver.copy(
            secondFlag = false,
        )
    }
}
