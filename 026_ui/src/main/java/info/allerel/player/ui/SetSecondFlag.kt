package info.allerel.player.ui

class SetSecondFlag : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        return state.copy(
            fullscreenLoaderEnable = true,
            dialogData = null
        )
    }
}
