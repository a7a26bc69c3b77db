/*
 * Shows the captured items whose name or address contains the query, ignoring case, and stores the
 * query with hasMore set.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

class FilterBySearch(private val items: List<PlaybackObject>, private val query: String) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        // An empty query keeps every item.
        val filtered = items.filter { item ->
            item.name.contains(query, ignoreCase = true) || item.address.contains(
                query, ignoreCase = true
            )
        }
        return state.copy(
            query = query, hasMore = true, items = filtered
        )
    }
}
