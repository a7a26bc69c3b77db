/*
 * Clears the query, turns hasMore off and shows the captured items instead of the current ones.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

class ResetSearch(private val items: List<PlaybackObject>) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            query = "",
            hasMore = false,
            items = items,
        )
    }
}
