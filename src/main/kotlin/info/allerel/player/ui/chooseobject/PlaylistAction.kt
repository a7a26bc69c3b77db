package info.allerel.player.ui.chooseobject

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.ScreenSettings

/**
 * Events a screen sends to its handler; only ObjectClick carries a PlaybackObject.
 */
sealed class PlaylistAction : ScreenSettings {
    data object SelectedObjectClick : PlaylistAction()
    data class ObjectClick(val playbackObject: PlaybackObject) : PlaylistAction()

    data class SearchTextChanged(val text: String) : PlaylistAction()
    data object SearchTextCleared : PlaylistAction()

    // The names the layout and the view model send and match these events by.
    typealias SelectItem = ObjectClick
    typealias PlayCurrent = SelectedObjectClick
    typealias SearchQuery = SearchTextChanged
    typealias ClearSearch = SearchTextCleared
    typealias Select = ObjectClick
    typealias SelectObject = ObjectClick
    typealias Retry = SelectedObjectClick
    typealias Dismiss = SearchTextCleared

    companion object {
        /** The search text changed to [query]. */
        fun SearchChanged(query: String): PlaylistAction = SearchTextChanged(query)
    }
}
