package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.compose.resources.getString

internal class LoadLyricsCoroutine : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(
                    dialogData = MainDialogData(
                            title = getString(Res.string.metadataTitle),
                            message = getString(Res.string.metadataLink),
                            isDismissible = true
                    )
            )
}
