package info.allerel.player.ui

import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject

/**
 * The objects screen's state copied under the names its reducers write: [items] the list shown,
 * [playlist] every object, [query]/[hasMore] the search text and whether it is active, [position]
 * the chosen object's id, [loading] the list's loading flag, [refreshing]/[secondFlag] the full
 * screen loader, [selection] the error, [playable]/[track] the dialog.
 */
internal fun PlayerState.copy(
    isLoading: Boolean = this.isLoading,
    fullscreenLoaderEnable: Boolean = this.fullscreenLoaderEnable,
    searchText: String = this.searchText,
    isSearchActive: Boolean = this.isSearchActive,
    objects: List<PlaybackObject> = this.objects,
    filteredObjects: List<PlaybackObject> = this.filteredObjects,
    selectedObjectId: Int = this.selectedObjectId,
    errorMsg: Pair<String, String>? = this.errorMsg,
    dialogData: MainDialogData? = this.dialogData,
    loading: Boolean = isLoading,
    refreshing: Boolean = fullscreenLoaderEnable,
    secondFlag: Boolean = refreshing,
    query: String = searchText,
    hasMore: Boolean = isSearchActive,
    playlist: List<PlaybackObject> = objects,
    items: List<PlaybackObject> = filteredObjects,
    position: Int = selectedObjectId,
    selection: Pair<String, String>? = errorMsg,
    playable: MainDialogData? = dialogData,
    track: MainDialogData? = playable,
): PlayerState = ObjectsScreenState(
    isLoading = loading,
    fullscreenLoaderEnable = secondFlag,
    searchText = query,
    isSearchActive = hasMore,
    objects = playlist,
    filteredObjects = items,
    selectedObjectId = position,
    errorMsg = selection,
    dialogData = track,
)
