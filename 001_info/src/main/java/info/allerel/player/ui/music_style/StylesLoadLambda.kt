package info.allerel.player.ui.music_style

import info.allerel.player.AppStrings
import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.music_style.state.MusicStyleScreenState
import org.jetbrains.compose.resources.getString

internal class StylesLoadLambda(
    private val styleId: Int,
    private val event: UiEvent,
) : suspend (MusicStyleScreenState) -> MusicStyleScreenState {
    override suspend fun invoke(state: MusicStyleScreenState): MusicStyleScreenState {
        val deferred = AppStrings.styleDialogStrings(styleId)
        val stylesDeferred = deferred.first
        val stylesErrDeferred = deferred.second
        val title = getString(stylesDeferred)
        val description = getString(stylesErrDeferred)
        val positiveMsg = getString(Res.string.dialogPositiveString)
        val negativeMsg = getString(Res.string.dialogNegativeString)

        return state.copy(
            isLoading = false,
            dialogData = MainDialogData(
                title = title,
                message = description,
                buttonText = positiveMsg,
                footer = negativeMsg,
                isDismissible = true,
                value = event
            )
        )
    }
}
