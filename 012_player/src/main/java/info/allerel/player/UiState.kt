package info.allerel.player

import info.allerel.player.models.MainDialogModel

/**
 * copyState should return this state with the pop-up cleared, because dialog handling uses it as
 * the reset.
 */
abstract class UiState {
    open val popUp: MainDialogModel? = null
    abstract fun copyState(): UiState
}
