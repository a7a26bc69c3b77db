/*
 * Moves the given title into truncatedTitle, capped in length.
 */
package info.allerel.player.ui.registration

import info.allerel.player.ui.registration2.PlayerState

class SetTruncatedTitleUpdate(private val title: String): suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        // take(50) keeps at most the first 50 characters: a 62-character title becomes 50, while a
        // 20-character one stays whole; title itself is reset to the empty string.
        return receiver.copy(
            truncatedTitle = title.take(50),
            title = ""
        )
    }
}
