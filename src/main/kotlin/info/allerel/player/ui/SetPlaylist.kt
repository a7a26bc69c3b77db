/*
 * Stores the captured list as both playlist and items, takes position from the current session's
 * id in the view model's store, and ends loading.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

class SetPlaylist(private val items: List<PlaybackObject>,
    private val vm: ObjectsViewModel) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            playlist = items,
            items = this@SetPlaylist.items,
            position = vm.sessionStore.currentSession().id,
            loading = false,
        )
    }
}
