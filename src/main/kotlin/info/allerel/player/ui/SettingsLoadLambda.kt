/*
 * Builds a suspending reducer that fills the settings screen's main dialog with the reset-settings
 * title, message, confirm and cancel texts, read as string resources, and ties the dialog's
 * confirm action to ResetSettingsConfirm.
 */
package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import org.jetbrains.compose.resources.getString

fun SettingsLoadLambda(): suspend SettingsScreenState.() -> SettingsScreenState {
    return {
        // copy keeps every other field of the receiver state, so only mainDialogData changes.
        copy(
            mainDialogData = MainDialogData(
                getString(Res.Strings.resetSettingsTitle),
                getString(Res.Strings.resetSettingsMessage),
                getString(Res.Strings.resetSettingsConfirm),
                getString(Res.Strings.resetSettingsCancel),
                confirmEvent = SettingsEvent2.ResetSettingsConfirm
            )
        )
    }
}
