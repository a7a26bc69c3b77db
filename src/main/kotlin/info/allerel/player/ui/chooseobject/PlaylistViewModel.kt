/*
 * Drives a screen for choosing a playback object from a fixed list. It keeps a search-filtered
 * view of that list and a toggled selection, and on play it authenticates with the stored
 * credentials and the chosen object's code. onEvent sends each PlaylistAction to a private handler
 * that replaces state through applyStateUpdate, and passes any other ScreenEvent to handleUiEvent.
 * The full playbackObjects list is always the source for filtering and for lookup. On success it
 * stores the stream URL and the object, then navigates to the main screen; on failure it shows a
 * dialog.
 */
package info.allerel.player.ui.chooseobject

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppInfo as AppComponent
import info.allerel.player.BaseViewModel
import info.allerel.player.Messages
import info.allerel.player.domain.ConnectionPrefs
import info.allerel.player.domain.PlaybackService
import info.allerel.player.models.ApiResult
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.ScreenEvent
import info.allerel.player.ui.ScreenSettings
import info.allerel.player.ui.chooseobject.PlaylistAction as ChooseCameraAction
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PlaylistViewModel(
    private val playbackObjects: List<PlaybackObject>,
    private val store: ConnectionPrefs,
    private val service: PlaybackService,
    appContainer: AppComponent
) : BaseViewModel<ChooseObjectState, AppRouting>(ChooseObjectState(
    availableObjects = playbackObjects,
    isDesktop = !appContainer.isTv
)) {
    override fun onEvent(action: ScreenSettings) {
        if (action is ChooseCameraAction) {
            when (action) {
                is ChooseCameraAction.SelectItem -> selectItem(item = action)
                is ChooseCameraAction.PlayCurrent -> playSelected()
                is ChooseCameraAction.SearchQuery -> filterItems(action = action)
                is ChooseCameraAction.ClearSearch -> clearQuery()
            }
        } else if (action is ScreenEvent) sendEvent(action)
    }

    private fun clearQuery() {
        applyStateUpdate {
            copy(
                availableObjects = playbackObjects, isSearchActive = false, searchText = "",
            )
        }
    }

    private fun selectItem(item: ChooseCameraAction.SelectItem) {
        applyStateUpdate {
            // Selecting the already selected id clears it to -1: with 5 selected, SelectItem 5
            // gives -1 and SelectItem 7 gives 7.
            copy(
                selectedObjectId = if (selectedObjectId == item.item.id) -1 else item.item.id,
            )
        }
    }

    private fun filterItems(action: ChooseCameraAction.SearchQuery) {
        // An empty query resets the search exactly as clearQuery does.
        if (action.query.isEmpty()) {
            applyStateUpdate {
                copy(
                    availableObjects = playbackObjects, isSearchActive = false, searchText = "",
                )
            }
        } else {
            applyStateUpdate {
                // Filters the full list, not the current one, so deleting characters widens the
                // results again. Matching ignores case on name or address, so "ga" matches "Main
                // Gate".
                copy(
                    isSearchActive = true, searchText = action.query, availableObjects = playbackObjects.filter { item ->
                        item.name.contains(action.query, true) || item.address.contains(action.query, true)
                    }
                )
            }
        }
    }

    private fun playSelected() {
        // Looks up in the full list, so a selection hidden by the filter can still play; when
        // nothing matches, such as -1, nothing happens.
        playbackObjects.firstOrNull { it.id == state.value.selectedObjectId }?.let {
            val selectedCode = it.code
            applyStateUpdate { copy(isLoading = true) }

            viewModelScope.launch(Dispatchers.IO) {
                val result = service.authenticate(store.userName.orEmpty(), store.password, selectedCode)
                // Only a String value counts as success here.
                if (result is ApiResult.PlaybackSuccess && result.value is String) {
                    store.setStreamUrl(result.value)
                    store.setCurrent(it)
                    // Navigation runs only after both store writes.
                    navigate(routing = AppRouting.MainScreen)
                }
                if (result is ApiResult.Failure) {
                    // The resolved pair gives the title as first and the message as second.
                    val message = getString(Messages.Repository.resolve(result.reason).second)
                    var securedMessage = message
                    // Only PlaybackWarning failures get the support phone appended on a new line.
                    if (result is ApiResult.Failure.PlaybackWarning) securedMessage += "\n" + store.supportPhone
                    applyStateUpdate {
                        // The dialog carries PlayCurrent, so acting on it re-runs this method with
                        // the same selection.
                        copy(
                            isLoading = false,
                            dialogData = DialogData(
                                title = getString(Messages.Repository.resolve(result.reason).first),
                                message = securedMessage,
                                dismiss = getString(Messages.Repository.loadHeader()),
                                confirm = getString(Messages.Repository.loadFooter()),
                                true, ChooseCameraAction.PlayCurrent
                            )
                        )
                    }
                }
            }
        }
    }

    private fun sendEvent(event: ScreenEvent) = handleUiEvent(event)
}
