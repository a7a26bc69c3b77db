/*
 * Stores the two strings in order as the selection pair and ends loading.
 */
package info.allerel.player.ui

class SetSelection(private val first: String, private val second: String) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            selection = first to second
        ).copy(loading = false)
    }
}
