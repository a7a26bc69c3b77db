package info.allerel.player

import info.allerel.player.models.MainDialogModel

/**
 * reset should return this state with the dialog cleared, because dialog handling uses it as the
 * reset.
 */
abstract class UiState {
    open val dialogData: MainDialogModel? = null
    abstract fun reset(): UiState
}
