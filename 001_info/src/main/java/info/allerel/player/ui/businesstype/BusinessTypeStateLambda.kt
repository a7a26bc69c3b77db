package info.allerel.player.ui.businesstype

import info.allerel.player.AppStrings
import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.businesstype2.BusinessTypeState
import org.jetbrains.compose.resources.getString
import info.allerel.player.models.DialogData

internal class BusinessTypeStateLambda(
    private val id: Int,
    private val event: UiEvent,
) : suspend (BusinessTypeState) -> BusinessTypeState {
    override suspend fun invoke(state: BusinessTypeState): BusinessTypeState {
        val texts = AppStrings.dialogTexts(id)
        val title = getString(texts.first)
        val message = getString(texts.second)
        val confirmText = getString(Res.string.confirmButton)
        val dismissText = getString(Res.string.dismissButton)
        return state.copy(
            isLoading = false,
            dialogData = DialogData(
                title,
                message,
                confirmText,
                dismissText,
                true,
                event,
            ),
        )
    }
}
