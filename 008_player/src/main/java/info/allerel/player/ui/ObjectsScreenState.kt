package info.allerel.player.ui

import info.allerel.player.UiState
import info.allerel.player.models.MainDialogData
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
    override val dialogData: MainDialogData? = null,
) : UiState() {
    override fun reset(): UiState {
        return copy(dialogData = null)
    }
}
