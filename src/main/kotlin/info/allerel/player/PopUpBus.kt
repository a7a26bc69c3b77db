/*
 * App-wide bus through which any caller can show or close a popup; each BaseViewModel collects
 * these events and passes them to onEvent.
 */
package info.allerel.player

import info.allerel.player.models.PopUpData
import info.allerel.player.ui.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object PopUpBus {
    /**
     * Without replay, events emitted while no one collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    fun showPopUp(popUpData: PopUpData) {
        mutableEvents.tryEmit(ShowPopUp(popUpData))
    }

    fun closePopUp() {
        mutableEvents.tryEmit(ClosePopUp)
    }
}
