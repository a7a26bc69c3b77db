/*
 * Empties the state's item list and leaves every other field unchanged.
 */
package info.allerel.player.ui

class ClearResults : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            items = emptyList()
        )
    }
}
