package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

class FilterBySearch(private val items: List<PlaybackObject>, private val query: String) : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        val filtered = items.filter { item ->
            item.name.contains(query, ignoreCase = true) || item.address.contains(
                query, ignoreCase = true
            )
        }
        return state.copy(
            searchText = query, isSearchActive = true, filteredObjects = filtered
        )
    }
}
