package info.allerel.player.ui

class SetSelection(private val first: String, private val second: String) : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        return state.copy(
            errorMsg = first to second,
            isLoading = false
        )
    }
}
