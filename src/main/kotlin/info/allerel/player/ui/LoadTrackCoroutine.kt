/*
 * Sets snackBarText to the localized loadTrackMessage string, fetched by a suspending getString
 * call. Every other state field is copied unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.compose.resources.getString

internal class LoadTrackCoroutine() : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(snackBarText = getString(AppStrings.Container.loadTrackMessage()))
}
