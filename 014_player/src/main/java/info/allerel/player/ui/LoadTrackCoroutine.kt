package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.a.a.D

internal class LoadTrackCoroutine() : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(snackBarText = D.a(AppStrings.Container.loadTrackMessage()))
}
