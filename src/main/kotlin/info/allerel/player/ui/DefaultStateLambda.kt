/*
 * Reducer that discards the incoming state and resets to a freshly built default PlayerState.
 */
package info.allerel.player.ui

internal class DefaultStateLambda : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(
        unused: PlayerState
    ): PlayerState = PlayerState()
}
