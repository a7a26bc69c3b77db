package info.allerel.player.ui

class ClearResults : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        return state.copy(
            filteredObjects = emptyList()
        )
    }
}
