/*
 * Applies one media selector state and its flag to a player state through withMediaSelector.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState

class ApplyCombinedStateLambda(
    private val model: info.allerel.player.models.MediaSelectorState,
    private val flag: Boolean,
) {
    suspend fun runSuspend(state: PlayerState): PlayerState = state.withMediaSelector(model, flag)
}
