/*
 * Base view model that keeps screen state in a StateFlow changed through reducers, sends one-shot
 * navigation routes through a SharedFlow, and is wired to the app-wide PopUpBus. On construction
 * it starts collecting PopUpBus events and passes each to onEvent, so every live instance sees
 * popup events from any sender. Dialog button events reset the state through UiState.reset and may
 * pass a follow-up event to onEvent.
 */
package info.allerel.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.navigation.NavigationItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class BaseViewModel<S : UiState, R : NavigationItem>(initialState: S) :
    ViewModel(), EventHandler, KoinComponent {

    init {
        observePopUpEvents()
    }

    //statemachine
    private val mutableState = MutableStateFlow(initialState)
    /**
     * Read-only view for observers; writes go through updateState.
     */
    val state: StateFlow<S> = mutableState.asStateFlow()

    //navstuff
    private val mutableEvents: MutableSharedFlow<R> = MutableSharedFlow(extraBufferCapacity = 1)
    /**
     * With no replay, a route emitted while nobody collects is lost; only one route can wait for a
     * slow collector.
     */
    val navigationEvents: SharedFlow<R> = mutableEvents.asSharedFlow()

    /**
     * Runs the reducer in a new viewModelScope coroutine, so the new state is set after this call
     * returns, not during it.
     */
    fun updateState(reducer: suspend (S) -> S) {
        viewModelScope.launch {
            mutableState.update {
                reducer(mutableState.value)
            }
        }
    }

    protected fun navigate(routing: R) {
        // The result of tryEmit is ignored, so a route that finds the buffer full is dropped.
        mutableEvents.tryEmit(routing)
    }

    protected fun handleUiEvent(event: DialogEvent) {
        when (event) {
            is DialogEvent.OnPositiveClicked -> {
                // The state is always reset before the follow-up event is dispatched
                resetState()
                event.targetEvent?.let { onEvent(it) }
            }

            is DialogEvent.OnDismiss -> resetState()
        }
    }

    /**
     * reset must return an instance of S, because the result is cast to S here.
     */
    private fun resetState() {
        updateState { it.reset() as S }
    }

    private fun observePopUpEvents() {
        viewModelScope.launch {
            PopUpBus.events.collect { onEvent(it) }
        }
    }

    protected fun showPopUp(popUpData: PopUpData) {
        PopUpBus.showPopUp(popUpData)
    }

    protected fun closePopUp() {
        PopUpBus.closePopUp()
    }
}
