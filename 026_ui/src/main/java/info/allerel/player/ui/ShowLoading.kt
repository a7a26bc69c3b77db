package info.allerel.player.ui

class ShowLoading : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        return state.copy(
            isLoading = true, errorMsg = null
        )
    }
}
