/*
 * Clears configurationUpdating in extraControlsState and sets snackBarText to the localized
 * updateQueueMessage string. Both changes go into one new state object, so anything reading the
 * state sees them together.
 */
package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.compose.resources.getString

internal class UpdateQueueCoroutine() : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(
                    extraControlsState = state.extraControlsState.copy(configurationUpdating = false),
                    snackBarText = getString(AppStrings.Container.updateQueueMessage())
            )
}
