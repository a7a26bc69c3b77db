/*
 * Polls the logger once a second and publishes the lines to a flow the UI can collect. It also
 * handles log dialog events: a clear click opens a confirmation dialog whose event is
 * ClearConfirm, and ClearConfirm clears the log while toggling the loading flag. Other common UI
 * events go to the base class handler. Screen state changes all pass through dispatchAction into
 * updateState.
 */
package info.allerel.player.ui.logs

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppContainer
import info.allerel.player.BaseViewModel
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.CommonUiEvent
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.UiEvent
import info.allerel.player.utils.AppLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.jetbrains.compose.resources.getString

class LogsViewModel(private val logger: AppLogger) : BaseViewModel<LogsScreenState, MainRouting>(LogsScreenState()) {

    /**
     * Backing flow for the displayed lines, written by both the poller and launchClear.
     */
    private val _logsState = MutableStateFlow<List<String>>(emptyList())
    val logLines: StateFlow<List<String>> = _logsState.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                // Runs until viewModelScope is cancelled; that cancellation is caught, so the
                // coroutine just ends.
                while (true) {
                    val lines = logger.readLines()
                    // Assigns only when the content differs, so an unchanged log leaves the flow
                    // untouched.
                    if (lines != _logsState.value) {
                        _logsState.value = lines
                    }

                    delay(1000)
                }
            } catch (e: CancellationException) {
            }
        }
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is LogsDialogEvent -> when (event) {
                LogsDialogEvent.ClearLogClick -> launchRefresh()
                LogsDialogEvent.ClearConfirm -> launchClear()
            }
            is CommonUiEvent -> handleUiEvent(event)
        }
    }

    private fun launchRefresh() {
        viewModelScope.launch {
            // The four strings are resolved inside the suspend reducer; the dialog carries
            // ClearConfirm as its event.
            dispatchAction { state ->
                state.copy(
                    dialogData = MainDialogData(
                        getString(AppContainer.ServiceHolder.services.firstValueAsync()),
                        getString(AppContainer.ServiceHolder.services.secondValueAsync()),
                        getString(AppContainer.ServiceHolder.services.thirdValueAsync()),
                        getString(AppContainer.ServiceHolder.services.fourthValueAsync()),
                        true,
                        LogsDialogEvent.ClearConfirm
                    )
                )
            }
        }
    }

    private fun launchClear() {
        // Loading is set before the background work starts, so the UI shows it at once.
        dispatchAction { state -> state.copy(isLoading = true) }

        viewModelScope.launch(Dispatchers.IO) {
            logger.clear()
            // Empties the list right away instead of waiting up to a second for the next poll.
            _logsState.value = emptyList()

            dispatchAction { state -> state.copy(isLoading = false) }
        }
    }

    private fun dispatchAction(reducer: suspend (LogsScreenState) -> LogsScreenState) = updateState(reducer)
}
