/*
 * Works as a suspend state transformer. It looks up the dialog texts for the stored id, resolves
 * them and the button labels as string resources, then returns the given state with loading off
 * and a dialog that carries the stored event.
 */
package info.allerel.player.ui.businesstype

import info.allerel.player.ApiClient
import info.allerel.player.models.DialogData
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.businesstype2.BusinessTypeState
import org.jetbrains.compose.resources.getString

internal class BusinessTypeStateLambda(
    private val id: Int,
    private val event: UiEvent,
) : suspend (BusinessTypeState) -> BusinessTypeState {
    override suspend fun invoke(state: BusinessTypeState): BusinessTypeState {
        // dialogTexts returns a pair whose first item is the title resource and whose second is
        // the message resource.
        val texts = ApiClient.Texts.dialogTexts(id)
        val title = getString(texts.first)
        val message = getString(texts.second)
        val confirmText = getString(ApiClient.Texts.confirmButton())
        val dismissText = getString(ApiClient.Texts.dismissButton())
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
