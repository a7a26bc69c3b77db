/*
 * Turns loading on and clears any selection; other fields stay unchanged.
 */
package info.allerel.player.ui

class ShowLoading : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            loading = true, selection = null
        )
    }
}
