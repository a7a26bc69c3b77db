package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

class SetPlaylist(private val items: List<PlaybackObject>,
    private val vm: ObjectsViewModel) : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        return state.copy(
            objects = items,
            filteredObjects = this@SetPlaylist.items,
            selectedObjectId = vm.sessionStore.currentPlayback?.id ?: -1,
            isLoading = false,
        )
    }
}
