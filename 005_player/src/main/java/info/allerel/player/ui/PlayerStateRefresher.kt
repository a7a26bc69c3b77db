package info.allerel.player.ui

import info.allerel.player.AppContainer
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import org.jetbrains.a.a.C
import org.jetbrains.a.a.D

// Resolves the dialog texts one after another and puts them into the state.
internal class PlayerStateRefresher(private val resource: C) : suspend (SettingsScreenState) -> SettingsScreenState {

    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        val title = D.a(AppContainer.Strings.dialogTitle())
        val message = D.a(resource)
        val confirmText = D.a(AppContainer.Strings.dialogConfirm())
        val dismissText = D.a(AppContainer.Strings.dialogDismiss())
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
