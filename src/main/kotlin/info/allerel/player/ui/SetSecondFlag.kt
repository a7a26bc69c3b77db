/*
 * Marks the state as refreshing and clears its playable value, nothing else.
 */
package info.allerel.player.ui

class SetSecondFlag : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            refreshing = true,
            playable = null
        )
    }
}
