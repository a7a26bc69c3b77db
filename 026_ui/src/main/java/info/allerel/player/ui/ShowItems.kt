package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

class ShowItems(private val items: List<PlaybackObject>) : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        return state.copy(
            searchText = "",
            filteredObjects = items,
            isSearchActive = false,
        )
    }
}
