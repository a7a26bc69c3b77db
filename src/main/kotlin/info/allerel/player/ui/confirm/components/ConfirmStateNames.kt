package info.allerel.player.ui.confirm.components

import info.allerel.player.ui.confirm.ConfirmScreenState

/*
 * The confirm layout's names of its state's fields.
 */

internal val ConfirmScreenState.code: String get() = confirmCode

internal val ConfirmScreenState.error: String get() = errorMsg

internal val ConfirmScreenState.resendSeconds: Int get() = timeLeft
