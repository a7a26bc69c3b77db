package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.Metadata
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.a.a.D

internal class LoadLyricsCoroutine : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(
                    dialogData = Metadata(
                            title = D.a(AppStrings.Container.metadataTitle()),
                            link = D.a(AppStrings.Container.metadataLink()),
                            hidden = true
                    )
            )
}
