/*
 * Returns a copy of the PlayerState whose title is the string given at construction, stored whole.
 */
package info.allerel.player.ui.registration

import info.allerel.player.ui.registration2.PlayerState

class SetTitleUpdate(private val title: String): suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        return receiver.copy(title = title)
    }
}
