package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.compose.resources.getString

internal class LoadTrackInfo(
    private val index: Int,
    private val event: UiEvent,
) : suspend (PlayerScreenState) -> PlayerScreenState {
    // Each text is resolved from its resource in turn before the metadata is built.
    override suspend fun invoke(
        state: PlayerScreenState,
    ): PlayerScreenState =
        state.copy(
            isLoading = false,
            dialogData = MainDialogData(
                title = getString(AppStrings.textPair(index).component1()),
                message = getString(AppStrings.textPair(index).component2()),
                buttonText = getString(Res.string.captionText),
                footer = getString(Res.string.audioText),
                isDismissible = true,
                value = event,
            ),
        )
}
