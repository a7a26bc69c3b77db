/*
 * Suspend state transform that builds a dialog from three shared strings in AppContainer.Strings
 * plus a message resource chosen by the caller, then stores it as playerData.
 */
package info.allerel.player.ui

import info.allerel.player.AppContainer
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

// Resolves the dialog texts one after another and puts them into the state.
internal class PlayerStateRefresher(private val resource: StringResource) : suspend (SettingsScreenState) -> SettingsScreenState {

    /**
     * Each getString call suspends, so the four lookups finish one after another before the state
     * is copied.
     */
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        val title = getString(AppContainer.Strings.dialogTitle())
        val message = getString(resource)
        val confirmText = getString(AppContainer.Strings.dialogConfirm())
        val dismissText = getString(AppContainer.Strings.dialogDismiss())
        // The first copy parameter is forced to false, the dialog carries SettingsEvent2.Confirm
        // as its event, and the texts follow MainDialogData's positional parameter order.
        return state.copy(
            false,
            playerData = MainDialogData(
                title,
                message,
                confirmText,
                dismissText,
                true,
                SettingsEvent2.Confirm as MedialateEvent
            )
        )
    }
}
