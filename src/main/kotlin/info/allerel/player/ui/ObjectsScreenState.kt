package info.allerel.player.ui

import info.allerel.player.UiState
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject

data class ObjectsScreenState(
    val isLoading: Boolean = false,
    val fullscreenLoaderEnable: Boolean = false,
    val searchText: String = "",
    val isSearchActive: Boolean = true,
    val objects: List<PlaybackObject> = emptyList(),
    val filteredObjects: List<PlaybackObject> = emptyList(),
    val selectedObjectId: Int = -1,
    val errorMsg: Pair<String, String>? = null,
    override val dialogData: DialogData? = null,
) : UiState() {
    /** The list shown (the search's result), under the name the screen and reducers read. */
    val items: List<PlaybackObject> get() = filteredObjects

    /** Every object of the account. */
    val allItems: List<PlaybackObject> get() = objects

    val isFullscreenLoaderEnable: Boolean get() = fullscreenLoaderEnable

    override fun reset(): UiState {
        return copy(dialogData = null)
    }
}
