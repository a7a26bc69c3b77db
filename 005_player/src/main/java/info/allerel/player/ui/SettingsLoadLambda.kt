package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import org.jetbrains.compose.resources.getString

fun SettingsLoadLambda(): suspend SettingsScreenState.() -> SettingsScreenState {
    return {
        copy(
            mainDialogData = MainDialogData(
                getString(Res.string.resetSettingsTitle),
                getString(Res.string.resetSettingsMessage),
                getString(Res.string.resetSettingsConfirm),
                getString(Res.string.resetSettingsCancel),
                value = SettingsEvent2.ResetSettingsConfirm
            )
        )
    }
}
