package info.allerel.player.ui.main.viewmodel

import info.allerel.player.AppStrings
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.UiEvent
import org.jetbrains.compose.resources.getString

/**
 * Shows the error dialog of a failed call ([code]); when [retry] is offered its button sends
 * [action] again, otherwise it only closes the dialog.
 */
class MainScreenStateLambda(
    private val code: Int,
    private val retry: Boolean,
    private val action: UiEvent?,
) : suspend (MainScreenState) -> MainScreenState {
    override suspend fun invoke(prev: MainScreenState): MainScreenState {
        val (title, message) = AppStrings.errorResolver(code)
        return prev.copy(
            loading = false,
            dialogData = MainDialogData(
                title = getString(title),
                message = getString(message),
                buttonText = if (retry && action != null) AppStrings.retry else AppStrings.Ok(),
                isDismissible = true,
                value = if (retry) action else null,
            ),
        )
    }
}
