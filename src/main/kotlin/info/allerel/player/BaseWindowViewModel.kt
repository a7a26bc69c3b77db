package info.allerel.player

import androidx.lifecycle.viewModelScope
import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.models.ApiResult
import info.allerel.player.ui.navigation.NavigationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

abstract class BaseWindowViewModel<S : UiState, R : NavigationItem>(initialState: S) :
    BaseViewModel<S, R>(
        initialState
    ) {

    private val service: ConfigUpdater by inject()
    /**
     * The result callbacks run on the IO dispatcher, not the main thread.
     */
    protected fun requestData(data: String) {
        viewModelScope.launch(Dispatchers.IO) {
            service.update(data).let {
                // A success with a non-Unit value triggers no callback.
                if (it is ApiResult.Success && it.value is Unit) {
                    onSuccess()
                }
                // A failure passes on its error code and whether the request may be retried.
                if (it is ApiResult.Failure) {
                    onResult(it.code, ApiResult.Failure.isRecoverable(it))
                }
            }
        }
    }

    // Called when the request completes with a Unit result
    protected open fun onSuccess() {}

    protected open fun onResult(attempt: Int, retry: Boolean) {}
}
