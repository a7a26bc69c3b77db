package info.allerel.player.ui.signup

import info.allerel.player.models.MainDialogData
import info.allerel.player.models.SignUpData
import info.allerel.player.ui.confirm.ConfirmScreenState

/*
 * The confirm step's names of its state's and the sign-up data's fields.
 */

/**
 * The state copied under the names the reducers write: [flag] the loading flag, [enabled] the
 * confirmed flag, [code] the typed code, [counter] the seconds left before a resend.
 */
internal fun ConfirmScreenState.copy(
    flag: Boolean = isLoading,
    enabled: Boolean = isSuccess,
    code: String = confirmCode,
    counter: Int = timeLeft,
    data: SignUpData = this.data,
    dialogData: MainDialogData? = this.dialogData,
): ConfirmScreenState = copy(
    isLoading = flag,
    isSuccess = enabled,
    confirmCode = code,
    timeLeft = counter,
    data = data,
    dialogData = dialogData,
)

internal fun SignUpData.copy(code: String): SignUpData = copy(confirmCode = code)
