/*
 * Overwrites the state's settings with the PlayerSettings captured at construction, so each invoke
 * applies that same object.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerSettings
import info.allerel.player.models.PlayerState

private class SetQueueLambda(private val settings: PlayerSettings) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState {
        return it.copy(
            settings = settings
        )
    }
}
