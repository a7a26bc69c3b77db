package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.a.a.D

internal class UpdateQueueCoroutine() : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(
                    extraControlsState = state.extraControlsState.copy(configurationUpdating = false),
                    snackBarText = D.a(AppStrings.Container.updateQueueMessage())
            )
}
