package info.allerel.player

import androidx.lifecycle.viewModelScope
import info.allerel.player.domain.InfoRepository
import info.allerel.player.models.ActionResult
import info.allerel.player.ui.navigation.NavigationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

abstract class BaseWindowViewModel<S : UiState, R : NavigationItem>(initialState: S) :
    BaseViewModel<S, R>(
        initialState
    ) {

    private val service: InfoRepository by inject()
    /**
     * The result callbacks run on the IO dispatcher, not the main thread.
     */
    protected fun requestData(data: String) {
        viewModelScope.launch(Dispatchers.IO) {
            service.fetchData(data).let {
                // A Done result with a non-Unit value, and any other result type, triggers no
                // callback.
                if (it is ActionResult.Done && it.value is Unit) {
                    onSuccess()
                }
                // A Retry result passes on its attempt count and retry flag.
                if (it is ActionResult.Retry) {
                    onResult(it.attempt, it.retry)
                }
            }
        }
    }

    // Called when the request completes with a Unit result
    protected open fun onSuccess() {}

    protected open fun onResult(attempt: Int, retry: Boolean) {}
}
