package info.allerel.player.ui.chooseobject

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppInfo
import info.allerel.player.AppStrings
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ApiResult
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PlaylistViewModel(
    private val playbackObjects: List<PlaybackObject>,
    private val store: PlayerSettings,
    private val service: PlayerRepository,
    appContainer: AppInfo
) : BaseViewModel<ChooseObjectState, AppRouting>(ChooseObjectState(
    availableObjects = playbackObjects,
    isDesktop = !appContainer.isTv
)) {
    override fun onEvent(action: UiEvent) {
        // A DialogEvent is forwarded. Any other action is dropped.
        if (action is PlaylistAction) {
            when (action) {
                is PlaylistAction.ObjectClick -> selectItem(item = action)
                is PlaylistAction.SelectedObjectClick -> playSelected()
                is PlaylistAction.SearchTextChanged -> filterItems(action = action)
                is PlaylistAction.SearchTextCleared -> clearQuery()
            }
        } else if (action is DialogEvent) handleUiEvent(action)
    }

    private fun clearQuery() {
        updateState {
            it.copy(
                availableObjects = playbackObjects, isSearchActive = false, searchText = "",
            )
        }
    }

    private fun selectItem(item: PlaylistAction.ObjectClick) {
        updateState {
            it.copy(
                selectedObjectId = if (it.selectedObjectId == item.playbackObject.id) -1 else item.playbackObject.id,
            )
        }
    }

    private fun filterItems(action: PlaylistAction.SearchTextChanged) {
        // An empty query resets the state exactly as clearQuery does.
        if (action.text.isEmpty()) {
            updateState {
                it.copy(
                    availableObjects = playbackObjects, isSearchActive = false, searchText = "",
                )
            }
        } else {
            updateState {
                it.copy(
                    isSearchActive = true, searchText = action.text, availableObjects = playbackObjects.filter { item ->
                        item.name.contains(action.text, true) || item.address.contains(action.text, true)
                    }
                )
            }
        }
    }

    private fun playSelected() {
        // Does nothing when no object is selected (the id is -1) or the id is not in
        // playbackObjects. The id lookup always runs on the full list, not the filtered one.
        playbackObjects.firstOrNull { it.id == state.value.selectedObjectId }?.let {
            val selectedCode = it.code
            updateState { it.copy(isLoading = true) }

            // Blocking prefs and network calls run on the IO dispatcher. Off the main thread,
            // state changes go only through updateState.
            viewModelScope.launch(Dispatchers.IO) {
                val result = service.authenticate(store.userName.orEmpty(), store.password, selectedCode)
                // Navigates only when the success value is a String. A success with any other
                // value leaves isLoading true and shows no dialog.
                if (result is ApiResult.Success && result.value is String) {
                    store.authToken = result.value
                    store.currentPlayback = it
                    navigate(routing = AppRouting.MainScreen)
                }
                // The dialog confirms with SelectedObjectClick, which retries the same selected object.
                if (result is ApiResult.Failure) {
                    val message = getString(AppStrings.resolve(result.reason).second)
                    var securedMessage = message
                    // Only the PlaybackWarning failure adds the last stored message, on a new line
                    // below the resolved text.
                    if (result is ApiResult.Failure.PlaybackWarning) securedMessage += "\n" + store.supportPhone
                    updateState {
                        it.copy(
                            isLoading = false,
                            dialogData = MainDialogData(
                                title = getString(AppStrings.resolve(result.reason).first),
                                message = securedMessage,
                                buttonText = getString(Res.string.loadHeader),
                                footer = getString(Res.string.loadFooter),
                                true, PlaylistAction.SelectedObjectClick
                            )
                        )
                    }
                }
            }
        }
    }
}
